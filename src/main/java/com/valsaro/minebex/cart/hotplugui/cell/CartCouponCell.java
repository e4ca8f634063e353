package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * A shop's coupon row: icon, left and right titles and an optional arrow; a tap fires the
 * cell's action.
 */
public class CartCouponCell extends ItemCell<Object> {

    public String mLeftIconUrl;
    public String mLeftTitle;
    public String mRightTitle;
    public boolean mIsShowArrow;

    public CartCouponCell(JsonObject root) {
        super(root);
        mLeftIconUrl = getStringValueFromFields("left_icon");
        mLeftTitle = getValueByStringOrObjectField("left_title", "rich_text");
        mRightTitle = getValueByStringOrObjectField("right_title", "rich_text");
        mIsShowArrow = getBooleanValueFromFields("show_arrow");
    }
}
