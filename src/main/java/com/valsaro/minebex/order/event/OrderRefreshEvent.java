package com.valsaro.minebex.order.event;

/**
 * Asks the order lists to load again.
 */
public class OrderRefreshEvent {
}
