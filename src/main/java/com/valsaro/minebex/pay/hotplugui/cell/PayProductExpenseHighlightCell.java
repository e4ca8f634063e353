/*
 * Wraps one highlighted expense cell and reads each text, plus the optional height, from its
 * fields on every call, storing no values.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Highlighted expense row: key, price and the VIP cash-back text; optional row height in dp.
 */
public class PayProductExpenseHighlightCell extends ItemCell<Object> {

    public PayProductExpenseHighlightCell(JsonObject cell) {
        super(cell);
    }

    public int getHeight() {
        return getIntValueFromFields("height");
    }

    public String getLeftTitleText() {
        return getValueByStringOrObjectField("left_title", "rich_text");
    }

    public String getRightTitleText() {
        return getValueByStringOrObjectField("right_title", "rich_text");
    }

    /**
     * The cash-back text uses the same "rich_text" inner key as both title lookups.
     */
    public String getVipRebateFeeText() {
        return getValueByStringOrObjectField("vip_rebate_fee", "rich_text");
    }
}
