package com.cytarel.cytarel.event;

/**
 * Posted after a login or group switch: the user info is loaded again.
 */
public class LoginSuccessEvent {
}
