package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 分期还款计划: one title; tapping opens the cell's action.
 */
public class OrderTermCell extends ItemCell<Object> {

    public OrderTermCell(JsonObject data) {
        super(data);
    }

    public String getTitle() {
        return getStringValueFromFields("title");
    }
}
