/*
 * Holds one exchange-offer cell, whose only parsed value is its title, read from the title field
 * with the rich_text key.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 换购商品cell数据
 */
public class CartExchangeCell extends ItemCell<Object> {

    public String mTitle;

    public CartExchangeCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
    }

}
