/*
 * Holds one JSON section heading cell and exposes its title text through the field lookups
 * inherited from ItemCell.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Section header row (products, prices).
 */
public class PayOrderTitleCell extends ItemCell<Object> {

    public PayOrderTitleCell(JsonObject cell) {
        super(cell);
    }

    public String getTitleText() {
        return getValueByStringOrObjectField("title", "rich_text");
    }
}
