/*
 * Title-only cell: its single getter reads the left_text string from the cell's fields each time
 * it is called.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 旅游券标题.
 */
public class OrderTravelCouponTitleCell extends ItemCell<Object> {

    public OrderTravelCouponTitleCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }
}
