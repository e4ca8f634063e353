package com.torvilia.xretail.sdk.event;

/**
 * Posted when an invitation was made; the member page reloads.
 */
public class InviteEvent {
}
