/*
 * Reads the online service row from the cell's fields as strings: text1, special_text and text2
 * make up the line, and url is what the link text opens.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 在线客服: two texts around a link text that opens url.
 */
public class AsOnlineServiceCell extends AsItemCell {

    public AsOnlineServiceCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getText1() {
        return getStringValueFromFields("text1");
    }

    public String getSpecialText() {
        return getStringValueFromFields("special_text");
    }

    public String getText2() {
        return getStringValueFromFields("text2");
    }

    public String getUrl() {
        return getStringValueFromFields("url");
    }
}
