package com.torvilia.xretail.sdk.event;

/**
 * Posted when the pull-to-refresh style changed.
 */
public class PullStyleChangeEvent {
}
