/*
 * Key-value row for travel details: getLeftText reads the label from left_text and getRightText
 * reads the value from right_text, both looked up on each call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 旅游信息: a key and its value.
 */
public class OrderTravelItemCell extends ItemCell<Object> {

    public OrderTravelItemCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }
}
