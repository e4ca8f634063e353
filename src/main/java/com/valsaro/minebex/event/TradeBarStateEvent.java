package com.valsaro.minebex.event;

/**
 * How the order search bar shows: 0 with history, 1 without, 2 hidden.
 */
public class TradeBarStateEvent {
    public int state;

    public TradeBarStateEvent(int state) {
        this.state = state;
    }
}
