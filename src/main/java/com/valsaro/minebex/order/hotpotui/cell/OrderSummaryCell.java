/*
 * Holds a summary row's left and right-bottom titles, read once as rich text in the constructor,
 * while the right title is read again on each getSummaryInfo call through the HTML-string helper.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 售后提示和实收款
 */
public class OrderSummaryCell extends ItemCell<Object> {

    public String mLeftTitle;
    public String mRightBottomTitle;

    public OrderSummaryCell(JsonObject data) {
        super(data);
        mLeftTitle = getValueByStringOrObjectField("left_title", "rich_text");
        mRightBottomTitle = getValueByStringOrObjectField("right_bottom_title", "rich_text");
    }

    public String getSummaryInfo() {
        return getHtmlStringValueFromFields("right_title", "rich_text");
    }
}
