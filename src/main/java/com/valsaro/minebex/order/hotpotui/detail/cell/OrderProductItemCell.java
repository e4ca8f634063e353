/*
 * Wraps one product row of the order detail. The constructor parses the remark field once into
 * mProductRemark through ModelParser. Every other value is looked up from the fields each time its
 * getter runs, from the left-area image and text to the right-area texts, the extra buttons and
 * the property flags. The buttons and the right-area icon list come back as raw Gson objects for
 * the view to read.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.util.ModelParser;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.trade.remark.ProductRemark;
import com.valsaro.minebex.utils.JsonUtils;

/**
 * 商品信息
 */
public class OrderProductItemCell extends ItemCell<Object> {
    /**
     * Filled once during construction and never refreshed by this class.
     */
    public ProductRemark mProductRemark;

    public OrderProductItemCell(JsonObject rootObj) {
        super(rootObj);

        mProductRemark = ModelParser.parse(getJsonObjectFromFields("remark"), ProductRemark.class);
    }

    public String getLeftAreaImg() {
        return getStringValueFromFields("left_area_img");
    }

    public String getLeftAreaIcon() {
        return getStringValueFromFields("left_area_icon");
    }

    public String getLeftAreaText() {
        return getStringValueFromFields("left_area_text");
    }

    /**
     * Falls back to green #84cb1f when left_area_bg_color is null or empty.
     */
    public String getLeftAreaBgColor() {
        String bgColor = getStringValueFromFields("left_area_bg_color");
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#84cb1f";
        }
        return bgColor;
    }

    public JsonArray getRightAreaIcon() {
        return getJsonArrayFromFields("right_area_icon");
    }

    /**
     * Returns null when title_prefix_icon is absent, so JsonUtils.fromJson is reached only with a
     * non-null object to map into a BaseIcon.
     */
    public BaseIcon getTitleTag() {
        JsonObject prefixIcon = getJsonObjectFromFields("title_prefix_icon");
        if (prefixIcon == null) {
            return null;
        }
        return JsonUtils.fromJson(prefixIcon, BaseIcon.class);
    }

    public String getRightAreaTitle() {
        return getStringValueFromFields("right_area_title");
    }

    public String getRightAreaMiddleText() {
        return getStringValueFromFields("right_area_middle_text");
    }

    public String getRightAreaBottomLeftText() {
        return getStringValueFromFields("right_area_bottom_left_text");
    }

    /**
     * Backed by the vip_rebate_fee key, despite the method name.
     */
    public String getBackCashText() {
        return getStringValueFromFields("vip_rebate_fee");
    }

    public String getRightAreaBottomRightText() {
        return getStringValueFromFields("right_area_bottom_right_text");
    }

    public JsonObject getButton() {
        return getJsonObjectFromFields("button");
    }

    public JsonObject getPayoutButton() {
        return getJsonObjectFromFields("extra_refund_button");
    }

    public JsonObject getShippingButton() {
        return getJsonObjectFromFields("extra_shipping_button");
    }

    public String getPropertyText() {
        return getStringValueFromFields("product_attach_property_text");
    }

    public int getPropertyIconDisplay() {
        return getIntValueFromFields("display_product_attach_property_icon");
    }

    //商品左下角的图标
    public String getRightAreaBottomLeftIcon() {
        // Reads right_area_bottom_left_icon_desc, the key with the _desc suffix.
        return getStringValueFromFields("right_area_bottom_left_icon_desc");
    }

    public boolean isNeedCardLineView() {
        return getBooleanValueFromFields("need_card_line_view");
    }
}
