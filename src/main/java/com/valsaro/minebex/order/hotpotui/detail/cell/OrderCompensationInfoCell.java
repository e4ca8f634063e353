/*
 * Read-only cell that pairs a left_text label with a right_text value; each getter looks its key
 * up again in the cell's fields on every call.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 申请赔付信息: a left and a right text.
 */
public class OrderCompensationInfoCell extends ItemCell<Object> {

    public OrderCompensationInfoCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }
}
