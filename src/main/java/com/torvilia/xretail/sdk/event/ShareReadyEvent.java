package com.torvilia.xretail.sdk.event;

/**
 * Posted when the share content is ready to be shown.
 */
public class ShareReadyEvent {
}
