package com.valsaro.minebex.order.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;

import java.util.Map;

/**
 * A "remind shipping" tap on an order; key names the order ("tid" of the action), and
 * remindCounts counts the taps per order while the app runs.
 */
public class RemindShippingEvent {

    public static Map<String, Integer> remindCounts;

    public String key;

    public RemindShippingEvent(ActionClickEvent event) {
        key = event.getParam("tid");
        if (key == null) {
            key = "";
        }
    }
}
