package com.torvilia.xretail.sdk.event;

/**
 * Posted when a tab page is shown again.
 */
public class PageShowEvent {
}
