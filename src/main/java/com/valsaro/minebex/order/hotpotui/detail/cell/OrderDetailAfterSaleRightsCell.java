/*
 * Wraps the after-sale flow hint row. The left icon comes back as a raw JSON object for the caller
 * to read, and the content comes back as a string.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 售后流程示意
 */
public class OrderDetailAfterSaleRightsCell extends ItemCell<Object> {
    public OrderDetailAfterSaleRightsCell(JsonObject rootObj) {
        super(rootObj);
    }
    public JsonObject getIcon(){
        return getJsonObjectFromFields("left_icon");
    }

    public String getContent() {
        return getStringValueFromFields("content");
    }
}
