/*
 * Travel section title cell; getLeftText is its one accessor and reads left_text from the cell's
 * fields on each call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 旅游标题.
 */
public class OrderTravelTitleCell extends ItemCell<Object> {

    public OrderTravelTitleCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }
}
