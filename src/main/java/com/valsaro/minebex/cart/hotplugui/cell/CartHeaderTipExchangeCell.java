/*
 * Holds the header exchange prompt: an icon read as a plain string and a title read with the
 * rich_text key, both set once in the constructor.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * 换购引导cell
 */
public class CartHeaderTipExchangeCell extends ItemCell<Object> {

    public String mIcon;
    public String mTitle;

    public CartHeaderTipExchangeCell(JsonObject root) {
        super(root);
        mIcon = getStringValueFromFields("icon");
        mTitle = getValueByStringOrObjectField("title", "rich_text");
    }
}
