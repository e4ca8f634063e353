/*
 * Wraps the trade snapshot row and exposes its text and button label as strings read from the text
 * and btn fields.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class OrderTradeSnapshotCell extends ItemCell<Object> {


    public OrderTradeSnapshotCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getText() {
        return getStringValueFromFields("text");
    }

    public String getBtn() {
        return getStringValueFromFields("btn");
    }
}
