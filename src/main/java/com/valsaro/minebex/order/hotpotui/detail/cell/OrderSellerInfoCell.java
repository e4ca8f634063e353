/*
 * Seller cell with string getters for the name, avatar, chat text and chat icon, plus an int flag
 * that governs the chat area.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 卖家信息: name, avatar and (when right_area_visible > 0) a chat entry.
 */
public class OrderSellerInfoCell extends ItemCell<Object> {

    public OrderSellerInfoCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getLeftImg() {
        return getStringValueFromFields("left_img");
    }

    /**
     * Read as an int from right_area_visible rather than a boolean, so callers decide how to test
     * it.
     */
    public int getRightAreaVisible() {
        return getIntValueFromFields("right_area_visible");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }

    public String getRightIcon() {
        return getStringValueFromFields("right_icon");
    }
}
