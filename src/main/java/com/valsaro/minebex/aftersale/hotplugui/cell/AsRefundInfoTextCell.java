/*
 * Refund information text row; it adds nothing to the shared title, text and colours.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 退款信息文字.
 */
public class AsRefundInfoTextCell extends AsItemCell {

    public AsRefundInfoTextCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
