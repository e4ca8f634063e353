/*
 * Holds one JSON cell for the activity list and exposes its title through the field lookups
 * inherited from ItemCell.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Content row of the pay activity section.
 */
public class PayActivityContentCell extends ItemCell<Object> {

    public PayActivityContentCell(JsonObject cell) {
        super(cell);
    }

    public String getTitleText() {
        return getValueByStringOrObjectField("title", "rich_text");
    }
}
