package com.torvilia.xretail.sdk.event;

/**
 * Asks the order list to load again.
 */
public class TradeRefreshEvent {
}
