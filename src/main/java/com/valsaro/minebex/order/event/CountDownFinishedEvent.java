package com.valsaro.minebex.order.event;

/**
 * A pay countdown of an order in the list reached zero; lists of the pay tabs reload.
 */
public class CountDownFinishedEvent {
}
