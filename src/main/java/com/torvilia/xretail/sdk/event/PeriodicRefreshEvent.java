package com.torvilia.xretail.sdk.event;

/**
 * Posted on each periodic refresh of the home screen.
 */
public class PeriodicRefreshEvent {
}
