/*
 * Text row with a highlighted part: special_text holds that part and special_color its colour,
 * next to the shared text and colours that AsItemCell reads.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 特殊颜色文字: a text whose special part has its own colour.
 */
public class AsTagSpecialColorTextCell extends AsItemCell {

    public AsTagSpecialColorTextCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getSpecialText() {
        return getStringValueFromFields("special_text");
    }

    public String getSpecialColor() {
        return getStringValueFromFields("special_color");
    }
}
