package com.valsaro.minebex.order.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventData;

/**
 * An order button's action handed to the list page; clickEvent carries the action's parameters.
 */
public class ActionEvent {

    public ClickEventData clickEvent;

    public ActionEvent(ClickEventData clickEvent) {
        this.clickEvent = clickEvent;
    }
}
