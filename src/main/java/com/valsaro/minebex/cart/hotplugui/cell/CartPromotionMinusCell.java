/*
 * Holds the product amount settlement card as three texts (title prefix, title and right title),
 * each read with the rich_text key; it parses the same keys as CartSpecialCashBackCell.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class CartPromotionMinusCell extends ItemCell<Object> {

    public String mTitlePrefix;
    public String mTitle;
    public String mRightTitle;

    public CartPromotionMinusCell(JsonObject root) {
        super(root);
        mTitlePrefix = getValueByStringOrObjectField("title_prefix", "rich_text");
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mRightTitle = getValueByStringOrObjectField("right_title", "rich_text");
    }
}
