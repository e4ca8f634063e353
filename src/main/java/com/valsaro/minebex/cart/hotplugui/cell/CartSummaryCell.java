package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * The summary row of a shop block (the coupons it can use, its amount); a tap fires the cell's
 * action.
 */
public class CartSummaryCell extends ItemCell<Object> {

    public String mTitle;
    public String mRightTitle;

    public CartSummaryCell(JsonObject root) {
        super(root);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mRightTitle = getValueByStringOrObjectField("right_title", "rich_text");
    }
}
