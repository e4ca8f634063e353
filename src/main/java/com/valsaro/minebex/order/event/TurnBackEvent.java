package com.valsaro.minebex.order.event;

import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;

/**
 * A "cancel order" tap: the order ("tid" of the action) and the text to confirm with ("tip";
 * none cancels without asking). orderSn and content are the same values.
 */
public class TurnBackEvent {

    public String tradeId;
    public String tipText;
    public String orderSn;
    public String content;

    public TurnBackEvent(ActionClickEvent event) {
        tradeId = event.getParam("tid");
        tipText = event.getParam("tip");
        orderSn = tradeId;
        content = tipText;
    }
}
