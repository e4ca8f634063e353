/*
 * Parses a pre-sale product row: price, original-price extras, a price prefix, promotion icons,
 * stepper and delete controls and a remark, all set in the constructor. It declares none of the
 * selection, checkbox, SKU, countdown or edit-mode members that CartProductCell adds.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.hbhotplugui.model.CtrlData;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;
import com.valsaro.minebex.model.NumPickerCtrlData;
import com.valsaro.minebex.trade.remark.ProductRemark;
import com.valsaro.minebex.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartProductPreCell extends CartProductBaseCell {
    public int mPrice;
    public String mOrigPrice;
    public String mPricePrefix;
    public List<BaseIcon> mPromotionIcons;
    public NumPickerCtrlData mNumPickerActionData;
    public CtrlData mDeleteActionData;
    public ProductRemark mProductRemark;


    public CartProductPreCell(JsonObject root) {
        super(root);
        mPrice = getIntValueFromFields("price");
        mOrigPrice = getHtmlStringValueFromFields("price_extras", "rich_text");
        // Unlike CartProductCell, the prefix is read as a plain string rather than with the
        // rich_text key.
        mPricePrefix = getStringValueFromFields("price_prefix");
        // The TypeToken keeps the list's element type, so the icon array binds as BaseIcon items.
        Type type = new TypeToken<ArrayList<BaseIcon>>() {
        }.getType();
        mPromotionIcons = (List<BaseIcon>) JsonUtils.fromJson(getJsonArrayFromFields("promotion_icons"), type);
        mDeleteActionData = JsonHelper.fromJson(getJsonObjectFromFields("delete_button"), CtrlData.class);
        mNumPickerActionData = JsonHelper.fromJson(getJsonObjectFromFields("stepper"), NumPickerCtrlData.class);
        mProductRemark = JsonHelper.fromJson(getJsonObjectFromFields("remark"), ProductRemark.class);
    }
}
