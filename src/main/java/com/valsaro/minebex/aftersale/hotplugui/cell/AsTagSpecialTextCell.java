/*
 * Title row followed by a special text read from special_text; the title comes from the shared
 * title field.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 标题加特殊文字.
 */
public class AsTagSpecialTextCell extends AsItemCell {

    public AsTagSpecialTextCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getSpecialText() {
        return getStringValueFromFields("special_text");
    }
}
