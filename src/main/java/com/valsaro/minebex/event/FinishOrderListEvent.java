package com.valsaro.minebex.event;

/**
 * Closes the order list pages.
 */
public class FinishOrderListEvent {
}
