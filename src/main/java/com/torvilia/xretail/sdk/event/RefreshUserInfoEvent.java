package com.torvilia.xretail.sdk.event;

/**
 * Asks the home screen to load the user info again.
 */
public class RefreshUserInfoEvent {
}
