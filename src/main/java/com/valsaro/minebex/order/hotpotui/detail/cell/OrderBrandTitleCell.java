/*
 * Wraps the brand title row. The constructor reads the left icon once into a public field, while
 * the left text is looked up again on each call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 品牌名称
 */
public class OrderBrandTitleCell extends ItemCell<Object> {
    public String mLeftIconUrl;

    public OrderBrandTitleCell(JsonObject rootObj) {
        super(rootObj);
        mLeftIconUrl = getStringValueFromFields("left_icon");
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }
}
