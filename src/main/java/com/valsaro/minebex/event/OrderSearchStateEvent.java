package com.valsaro.minebex.event;

/**
 * The state of the order search bar (0 initial, 1 inputting, 2 searching): a
 * {@link TradeBarStateEvent}, whose states show the bar with history, without it, or hide it.
 */
public class OrderSearchStateEvent extends TradeBarStateEvent {

    public OrderSearchStateEvent(int state) {
        super(state);
    }
}
