/*
 * Gap between cards; a marker type that adds nothing to the shared AsItemCell fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 卡片之间的留白.
 */
public class AsTagMiddleBlankCell extends AsItemCell {

    public AsTagMiddleBlankCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
