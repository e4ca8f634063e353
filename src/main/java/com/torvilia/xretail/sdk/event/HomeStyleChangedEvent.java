package com.torvilia.xretail.sdk.event;

/**
 * Posted when the home style was applied; the home screen restyles its bars.
 */
public class HomeStyleChangedEvent {
}
