/*
 * Unlike the getter-based cells, reads both values once in the constructor into public fields, so
 * they hold what the JSON had at construction.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 投诉入口: an HTML title in its own colour.
 */
public class OrderComplainCell extends ItemCell<Object> {

    public String mLeftText;
    public String mLeftTextColor;

    public OrderComplainCell(JsonObject data) {
        super(data);
        // The title goes through the string-or-object lookup with rich_text, and the colour
        // through a plain string read.
        mLeftText = getValueByStringOrObjectField("left_text", "rich_text");
        mLeftTextColor = getStringValueFromFields("left_text_color");
    }
}
