package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 寄件码: a text, the code and a button that copies it.
 */
public class AsTagMailCodeButtonCell extends AsItemCell {

    public AsTagMailCodeButtonCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getCode() {
        return getStringValueFromFields("code");
    }

    public String getBtnText() {
        return getStringValueFromFields("btn_text");
    }
}
