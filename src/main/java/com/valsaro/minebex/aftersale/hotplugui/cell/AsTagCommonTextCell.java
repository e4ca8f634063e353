/*
 * Plain text row; its content comes only from the shared title, text and colour fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 普通文字.
 */
public class AsTagCommonTextCell extends AsItemCell {

    public AsTagCommonTextCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
