package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Highlighted price row of the pay-fail and pay-right-now pages: a key and its value.
 */
public class PayFailHighLightTextCell extends ItemCell<Object> {

    public PayFailHighLightTextCell(JsonObject cell) {
        super(cell);
    }

    public String getLeftTitleText() {
        return getValueByStringOrObjectField("left_title", "rich_text");
    }

    public String getRightText() {
        return getValueByStringOrObjectField("right_text", "rich_text");
    }
}
