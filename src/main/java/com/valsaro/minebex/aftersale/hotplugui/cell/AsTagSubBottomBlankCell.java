/*
 * Blank space closing a sub-card's bottom; it reads no fields beyond the shared ones.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 子卡片底部留白 (rounded bottom).
 */
public class AsTagSubBottomBlankCell extends AsItemCell {

    public AsTagSubBottomBlankCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
