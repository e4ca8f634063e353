/*
 * Package cell with six string getters over the cell's fields; each getter is a fresh key lookup,
 * with no caching or combining of values.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 旅游套餐: title, two texts, a description and a time row.
 */
public class OrderTravelPackageCell extends ItemCell<Object> {

    public OrderTravelPackageCell(JsonObject data) {
        super(data);
    }

    public String getTitleText() {
        return getStringValueFromFields("title_text");
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }

    /**
     * Rows are named by position: row3_text is a single text, while row 4 splits into
     * row4_left_text and row4_right_text; title_text, left_text and right_text cover the title and
     * the two texts.
     */
    public String getRow3Text() {
        return getStringValueFromFields("row3_text");
    }

    public String getRow4LeftText() {
        return getStringValueFromFields("row4_left_text");
    }

    public String getRow4RightText() {
        return getStringValueFromFields("row4_right_text");
    }
}
