package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Shop row of an order: dot colour, oversea logo and the shop name.
 */
public class PayProductMailCell extends ItemCell<Object> {

    public PayProductMailCell(JsonObject cell) {
        super(cell);
    }

    public int getLeftColorIcon() {
        return getIntValueFromFields("left_color_icon");
    }

    public String getLeftOverseaIcon() {
        return getStringValueFromFields("left_oversea_icon");
    }

    public String getTitleText() {
        return getValueByStringOrObjectField("title", "rich_text");
    }
}
