package com.torvilia.xretail.sdk.event;

/**
 * Posted when the page style must be applied again.
 */
public class StyleRefreshEvent {
}
