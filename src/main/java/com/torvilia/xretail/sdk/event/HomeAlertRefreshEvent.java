package com.torvilia.xretail.sdk.event;

/**
 * Asks the home alert manager to load its alerts again.
 */
public class HomeAlertRefreshEvent {
}
