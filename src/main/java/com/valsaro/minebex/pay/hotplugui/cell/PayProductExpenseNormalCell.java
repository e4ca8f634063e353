package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Expense row: key and value in one text; optional row height in dp.
 */
public class PayProductExpenseNormalCell extends ItemCell<Object> {

    public PayProductExpenseNormalCell(JsonObject cell) {
        super(cell);
    }

    public int getHeight() {
        return getIntValueFromFields("height");
    }

    public String getLeftTitleText() {
        return getValueByStringOrObjectField("left_title", "rich_text");
    }

    public String getRightText() {
        return getValueByStringOrObjectField("right_text", "rich_text");
    }
}
