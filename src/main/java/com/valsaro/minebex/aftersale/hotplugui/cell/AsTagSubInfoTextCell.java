/*
 * Sub-card line with two texts, read as strings from left_text and right_text; the shared title,
 * text and colour fields stay available from AsItemCell.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 子卡片信息: a left and a right text.
 */
public class AsTagSubInfoTextCell extends AsItemCell {

    public AsTagSubInfoTextCell(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getLeftText() {
        return getStringValueFromFields("left_text");
    }

    public String getRightText() {
        return getStringValueFromFields("right_text");
    }
}
