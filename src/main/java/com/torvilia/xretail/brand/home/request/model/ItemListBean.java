/*
 * Gson model of one product as the single product screen receives it: ids, title, images, intro
 * text, two int status codes, three price blocks, action buttons and an SKU section. Each field
 * reads the JSON key named in its SerializedName, and the nested static classes model the price
 * and button objects.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.bizview.model.BizModel;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ItemListBean extends BizModel {
    @SerializedName("advicePrice")
    public AdvicePriceBean advicePrice;
    @SerializedName("buttons")
    public List<ButtonsBean> buttons;
    @SerializedName("iid")
    public String iid;
    @SerializedName("images")
    public List<String> images;
    @SerializedName("intros")
    public String intros;
    @SerializedName("itemStatus")
    public int itemStatus;
    @SerializedName("labelImg")
    public String mLabelImg;
    /**
     * sku_area is parsed into an SKUInfo, which derives spec kinds, stock and prices from its
     * maps.
     */
    @SerializedName("sku_area")
    public SKUInfo mSkuArea;
    @SerializedName("originPrice")
    public OriginPriceBean originPrice;
    @SerializedName("pid")
    public String pid;
    @SerializedName("priceInfo")
    public PriceInfoBean priceInfo;
    @SerializedName("stockStatus")
    public int stockStatus;
    @SerializedName("title")
    public String title;

    /**
     * The advice, origin and current price blocks share one shape: a cmsPrefix string and an int
     * price.
     */
    public static class AdvicePriceBean extends MineBexBaseModel {
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("price")
        public int price;
    }

    public static class ButtonsBean extends MineBexBaseModel {
        /**
         * These constants are strings, so a comparison with buttonType has to use equals.
         */
        public static final String BUTTON_OPERATE_OPEN_TARGET = "0";
        public static final String BUTTON_OPERATE_ADD_CART = "1";

        /**
         * It has no SerializedName, so under Gson's default naming it is read from a key spelled
         * like the field.
         */
        public int deliveryPrice;
        @SerializedName("commentSetting")
        public boolean commentSetting;
        @SerializedName("buttonType")
        public String buttonType;
        /**
         * 按钮背景下的颜色值，可能1或多个
         */
        @SerializedName("fillColor")
        public List<String> fillColor;
        /**
         * 按钮标题图标
         */
        @SerializedName("icon")
        public String icon;
        /**
         * 按钮标题名字
         */
        @SerializedName("title")
        public String title;
    }

    public static class OriginPriceBean extends MineBexBaseModel {
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("price")
        public int price;
    }

    public static class PriceInfoBean extends MineBexBaseModel {
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
        @SerializedName("price")
        public int price;
    }
}
