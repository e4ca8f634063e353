package com.valsaro.minebex.event;

/**
 * Posted when the rating of an order was submitted.
 */
public class RatingSubmittedEvent {
    public String orderId;

    public RatingSubmittedEvent(String orderId) {
        this.orderId = orderId;
    }
}
