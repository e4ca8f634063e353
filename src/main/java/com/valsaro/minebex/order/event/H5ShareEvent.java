package com.valsaro.minebex.order.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;

/**
 * Posted by an order button whose action the list page handles itself.
 */
public class H5ShareEvent extends ActionEvent {

    public H5ShareEvent(ClickEventData clickEvent) {
        super(clickEvent);
    }
}
