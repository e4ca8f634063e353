package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 退货码: a title and the code, which can be copied.
 */
public class AsTagSubRefundCodeCell extends AsItemCell {

    public AsTagSubRefundCodeCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getCode() {
        return getStringValueFromFields("code");
    }
}
