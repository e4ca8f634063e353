/*
 * Card heading row; it adds nothing to the shared fields of AsItemCell.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 卡片标题.
 */
public class AsTagTitleCell extends AsItemCell {

    public AsTagTitleCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
