/*
 * Compensation cell that reads its text and button label as strings and the button's action as a
 * raw JsonObject, which the caller dispatches.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 赔付信息: a text and a right button with its own action.
 */
public class OrderCompensationCell extends ItemCell<Object> {

    public OrderCompensationCell(JsonObject data) {
        super(data);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightBtnText() {
        return getStringValueFromFields("right_btn_text");
    }

    /**
     * The action comes back unparsed, and nothing here checks its shape.
     */
    public JsonObject getRightBtnAction() {
        return getJsonObjectFromFields("right_btn_action");
    }
}
