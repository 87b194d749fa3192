package cn.galdetix.abase.event;

/**
 * Posted on the EventBus when the session must end and the user go back to the login screen.
 */
public class EventLogout {
}
