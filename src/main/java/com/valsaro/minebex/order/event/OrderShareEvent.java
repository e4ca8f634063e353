package com.valsaro.minebex.order.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;

/**
 * Posted by an order button whose action the list page handles itself.
 */
public class OrderShareEvent extends ActionEvent {

    public OrderShareEvent(ClickEventData clickEvent) {
        super(clickEvent);
    }
}
