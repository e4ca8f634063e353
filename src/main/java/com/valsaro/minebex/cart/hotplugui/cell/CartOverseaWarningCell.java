/*
 * Reads the warning line from the cell's JSON fields when it is built; the rest of the cell's
 * state lives in ItemCell.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * The one-line warning under cross-border products.
 */
public class CartOverseaWarningCell extends ItemCell<Object> {

    public String mTitle;

    public CartOverseaWarningCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
    }
}
