/*
 * Wraps the slow-shipping or not-shipped notice. getTitle reads the key text, not title, and
 * getStatus returns status as a string; both are looked up on each call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 缓发货、未发货提示
 */
public class OrderDetailAfterSaleSlowPayCell extends ItemCell<Object> {
    public OrderDetailAfterSaleSlowPayCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getTitle() {
        return getStringValueFromFields("text");
    }

    public String getStatus() {
        return getStringValueFromFields("status");
    }

}
