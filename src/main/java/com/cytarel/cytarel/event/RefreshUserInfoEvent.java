package com.cytarel.cytarel.event;

/**
 * Posted when UserHelper.userInfo has been set: screens show the new user info.
 */
public class RefreshUserInfoEvent {
}
