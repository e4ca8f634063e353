package com.valsaro.minebex.pay.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * Coupon choice row of the pay methods: icons and title; the cell action opens the coupon list.
 */
public class PayMethodCouponCell extends ItemCell<Object> {

    public PayMethodCouponCell(JsonObject cell) {
        super(cell);
    }

    public String getLeftIcon() {
        return getStringValueFromFields("left_icon");
    }

    public String getRightIcon() {
        return getStringValueFromFields("right_icon");
    }

    public String getTittleLabel() {
        return getValueByStringOrObjectField("title", "rich_text");
    }
}
