package com.valsaro.minebex.order.event;

/**
 * The eye button of the order list was toggled; the lists redraw their orders with it.
 */
public class OrderFilterEvent {

    public boolean selected;

    public OrderFilterEvent(boolean selected) {
        this.selected = selected;
    }
}
