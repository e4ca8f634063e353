package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 订单身份证校验栏: a left and a right title; tapping opens the cell's action.
 */
public class OrderCheckIDCardCell extends ItemCell<Object> {

    public OrderCheckIDCardCell(JsonObject data) {
        super(data);
    }

    public String getLeftTitle() {
        return getStringValueFromFields("left_title");
    }

    public String getRightTitle() {
        return getStringValueFromFields("right_title");
    }
}
