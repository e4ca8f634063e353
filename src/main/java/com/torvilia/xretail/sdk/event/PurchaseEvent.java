package com.torvilia.xretail.sdk.event;

/**
 * Posted after a purchase; the member page reloads.
 */
public class PurchaseEvent {
}
