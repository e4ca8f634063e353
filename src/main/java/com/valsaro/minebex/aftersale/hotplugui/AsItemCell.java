package com.valsaro.minebex.aftersale.hotplugui;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * A row of the refund detail page. The rows share the texts and colours below; each cell class
 * adds its own fields.
 */
public class AsItemCell extends ItemCell<Object> {

    public AsItemCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getTitle() {
        return getStringValueFromFields("title");
    }

    public String getText() {
        return getStringValueFromFields("text");
    }

    /** Text colour such as "#333333". */
    public String getTextColor() {
        return getStringValueFromFields("text_color");
    }

    /** Background colour such as "#FFFFFF". */
    public String getBackColor() {
        return getStringValueFromFields("back_color");
    }
}
