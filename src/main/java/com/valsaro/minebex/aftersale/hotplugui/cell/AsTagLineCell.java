/*
 * Divider row with no fields of its own beyond the shared ones of AsItemCell.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 分割线.
 */
public class AsTagLineCell extends AsItemCell {

    public AsTagLineCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
