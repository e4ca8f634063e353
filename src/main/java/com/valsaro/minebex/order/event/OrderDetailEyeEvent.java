package com.valsaro.minebex.order.event;

/**
 * The eye button of the order detail page was toggled: selected shows the amounts hidden.
 */
public class OrderDetailEyeEvent {

    public boolean selected;

    public OrderDetailEyeEvent(boolean selected) {
        this.selected = selected;
    }
}
