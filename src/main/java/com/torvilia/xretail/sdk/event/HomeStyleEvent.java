package com.torvilia.xretail.sdk.event;

/**
 * Posted when the home style was loaded.
 */
public class HomeStyleEvent {
}
