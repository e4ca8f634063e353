/*
 * Heading above the return address; it reads only the shared fields of AsItemCell.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;

/**
 * 退货地址标题.
 */
public class AsTagSubAddressTitleCell extends AsItemCell {

    public AsTagSubAddressTitleCell(JsonObject jsonObject) {
        super(jsonObject);
    }
}
