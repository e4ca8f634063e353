package com.valsaro.minebex.event;

/**
 * Posted when an order changed its status; order lists reload.
 */
public class OrderStatusEvent {
}
