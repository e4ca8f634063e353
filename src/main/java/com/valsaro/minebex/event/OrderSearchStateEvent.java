package com.valsaro.minebex.event;

/**
 * The state of the order search bar (initial, inputting, searching).
 */
public class OrderSearchStateEvent {
    public int state;

    public OrderSearchStateEvent(int state) {
        this.state = state;
    }
}
