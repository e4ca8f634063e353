package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * The promotion notice at the top of the cart.
 */
public class CartTopCell extends ItemCell<Object> {

    public String mTitle;

    public CartTopCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
    }
}
