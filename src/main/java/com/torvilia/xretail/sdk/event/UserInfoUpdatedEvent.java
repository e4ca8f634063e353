package com.torvilia.xretail.sdk.event;

/**
 * Posted after the user info was loaded again.
 */
public class UserInfoUpdatedEvent {
}
