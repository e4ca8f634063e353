package com.valsaro.minebex.order.event;

/**
 * An order was cancelled.
 */
public class TurnBackSuccessEvent {
}
