/*
 * Wraps an expense row with left and right text and their colors. The colors are read from
 * left_color and right_color and returned with no default applied here, unlike in the expense
 * cell.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class OrderExpenseJumpCell extends ItemCell<Object> {

    public OrderExpenseJumpCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getLeftColor() {
        return getStringValueFromFields("left_color");
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }

    public String getRightColor() {
        return getStringValueFromFields("right_color");
    }
}
