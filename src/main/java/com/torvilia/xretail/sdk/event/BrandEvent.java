package com.torvilia.xretail.sdk.event;

/**
 * Posted when the user's brands changed; the member page reloads.
 */
public class BrandEvent {
}
