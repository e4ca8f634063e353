package com.torvilia.xretail.sdk.event;

/**
 * Posted when an order changed.
 */
public class TradeChangedEvent {
}
