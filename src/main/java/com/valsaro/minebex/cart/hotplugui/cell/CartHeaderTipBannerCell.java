/*
 * Holds the header banner tip: a background image and an icon read as plain strings, and a title
 * read with the rich_text key.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class CartHeaderTipBannerCell extends ItemCell<Object> {

    public String mBgImg;
    public String mIcon;
    public String mTitle;

    public CartHeaderTipBannerCell(JsonObject root) {
        super(root);
        mBgImg = getStringValueFromFields("bg_img");
        mIcon = getStringValueFromFields("icon");
        mTitle = getValueByStringOrObjectField("title","rich_text");
    }
}
