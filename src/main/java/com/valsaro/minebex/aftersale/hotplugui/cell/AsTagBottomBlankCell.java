/*
 * Blank space at a card's bottom; it reads no fields beyond those of AsItemCell.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 卡片底部留白 (rounded bottom).
 */
public class AsTagBottomBlankCell extends AsItemCell {

    public AsTagBottomBlankCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
