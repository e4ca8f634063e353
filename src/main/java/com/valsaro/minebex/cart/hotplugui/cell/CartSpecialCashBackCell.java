/*
 * Holds the rebate settlement card as a title prefix, title and right title, each read with the
 * rich_text key; these are the same keys read by CartPromotionMinusCell.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class CartSpecialCashBackCell extends ItemCell<Object> {

    public String mTitlePrefix;
    public String mTitle;
    public String mRightTitle;

    public CartSpecialCashBackCell(JsonObject root) {
        super(root);
        mTitlePrefix = getValueByStringOrObjectField("title_prefix", "rich_text");
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mRightTitle = getValueByStringOrObjectField("right_title", "rich_text");
    }
}
