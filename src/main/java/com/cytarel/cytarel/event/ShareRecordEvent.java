package com.cytarel.cytarel.event;

/**
 * Posted when a key has been shared: the share is recorded on the server.
 */
public class ShareRecordEvent {
}
