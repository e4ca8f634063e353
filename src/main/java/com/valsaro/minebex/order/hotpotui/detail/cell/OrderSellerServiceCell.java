/*
 * Merchant-service cell with the same shape as the platform service cell: left_text and left_icon
 * strings are read on demand, and the class adds no fields of its own.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 商家客服: a title with an icon.
 */
public class OrderSellerServiceCell extends ItemCell<Object> {

    public OrderSellerServiceCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }
}
