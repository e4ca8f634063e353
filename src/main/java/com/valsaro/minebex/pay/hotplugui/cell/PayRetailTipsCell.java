/*
 * Reads a tip row's title once at construction, via getValueByStringOrObjectField with rich_text
 * as the nested key.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayRetailTipsCell extends ItemCell<Object> {
    public String mTitle;
    public PayRetailTipsCell(JsonObject cell) {
        super(cell);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
    }
}
