/*
 * Blank space inside a sub-card; a marker type with only the shared fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 子卡片留白.
 */
public class AsTagSubBlankCell extends AsItemCell {

    public AsTagSubBlankCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
