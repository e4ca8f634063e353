/*
 * Payment cell that returns the amount as the raw right_text string; no number parsing or
 * formatting happens here, so the server's text passes through as sent.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 实付款: a title and the amount.
 */
public class OrderPaymentCell extends ItemCell<Object> {

    public OrderPaymentCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }
}
