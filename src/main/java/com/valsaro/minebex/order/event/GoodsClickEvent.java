package com.valsaro.minebex.order.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;

/**
 * Posted by an order button whose action the list page handles itself.
 */
public class GoodsClickEvent extends ActionEvent {

    public GoodsClickEvent(ClickEventData clickEvent) {
        super(clickEvent);
    }
}
