/*
 * Shipment cell whose four getters read top_text, bottom_text, left_icon and right_icon from the
 * cell's fields each time they are called.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 物流信息: the latest trace (two lines), an icon and an arrow.
 */
public class OrderShipmentsCell extends ItemCell<Object> {

    public OrderShipmentsCell(JsonObject data) {
        super(data);
    }

    /**
     * The two trace lines arrive as separate keys, so this class never splits or joins text.
     */
    public String getTopText() {
        return getStringValueFromFields("top_text");
    }

    public String getBottomText() {
        return getStringValueFromFields("bottom_text");
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getRightIcon() {
        return getStringValueFromFields("right_icon");
    }
}
