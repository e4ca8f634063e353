/*
 * Header cell whose one getter reads the left_title string and hands it out as the order time.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 订单头部: the order time.
 */
public class OrderHeaderCell extends ItemCell<Object> {

    public OrderHeaderCell(JsonObject data) {
        super(data);
    }

    public String getOrderTime() {
        return getStringValueFromFields("left_title");
    }
}
