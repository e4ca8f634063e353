/*
 * Sub-card heading; it reads only the shared title, text and colour fields.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 子卡片标题.
 */
public class AsTagSubRefundTitleCell extends AsItemCell {

    public AsTagSubRefundTitleCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
