/*
 * Wraps the no-return notice cell, giving the view its title text and left icon, each read from
 * the cell's fields on every call.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Notice that the items have no seven-day return.
 */
public class PayReturnBackCell extends ItemCell<Object> {

    public PayReturnBackCell(JsonObject cell) {
        super(cell);
    }

    public String getTitleText() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }
}
