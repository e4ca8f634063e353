package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.cart.model.ActivityIconData;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

/**
 * The member card tip over the cart: a tag, a title, the amount on the right (in its own text
 * size, sp) and an arrow.
 */
public class CartTipMemberCardCell extends ItemCell<Object> {

    public ActivityIconData mTitleTagData;
    public String mTitle;
    public String mRightTitle;
    public float mRightTitleSize;
    public String mRightArrow;

    public CartTipMemberCardCell(JsonObject root) {
        super(root);
        mTitleTagData = JsonHelper.fromJson(getJsonObjectFromFields("title_tag"), ActivityIconData.class);
        mTitle = getValueByStringOrObjectField("title", "rich_text");
        mRightTitle = getValueByStringOrObjectField("right_title", "rich_text");
        mRightTitleSize = getIntValueFromFields("right_title_size");
        mRightArrow = getStringValueFromFields("right_arrow");
    }
}
