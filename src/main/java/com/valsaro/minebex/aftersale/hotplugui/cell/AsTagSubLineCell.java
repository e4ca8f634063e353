/*
 * Divider inside a sub-card; it adds nothing to the shared AsItemCell fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 子卡片分割线.
 */
public class AsTagSubLineCell extends AsItemCell {

    public AsTagSubLineCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
