/*
 * Wraps one row of delivery and payment details as left and right text. Each side has a color and
 * an outstand flag, and all of them are read from the fields on each call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 配送及支付方式
 */

public class OrderExpenseCell extends ItemCell<Object> {

    public OrderExpenseCell(JsonObject rootObj) {
        super(rootObj);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    /**
     * Falls back to gray #999999 when left_text_color is null or empty, since TextUtils.isEmpty
     * tests both. For example, "" gives #999999, while "#ff0000" is returned unchanged.
     */
    public String getLeftTextColor() {
        String leftTextColor = getStringValueFromFields("left_text_color");
        if (TextUtils.isEmpty(leftTextColor)) {
            leftTextColor = "#999999";
        }
        return leftTextColor;
    }

    public boolean getLeftOutstand() {
        return getBooleanValueFromFields("left_outstand");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }

    /**
     * Applies the same #999999 fallback to right_text_color.
     */
    public String getRightTextColor() {
        String rightTextColor = getStringValueFromFields("right_text_color");
        if (TextUtils.isEmpty(rightTextColor)) {
            rightTextColor = "#999999";
        }
        return rightTextColor;
    }

    public boolean getRightOutstand() {
        return getBooleanValueFromFields("right_outstand");
    }

}
