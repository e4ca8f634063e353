/*
 * Models the "data" payload of the brand page response. It holds the brand list and tips areas,
 * the brand header, sort and filter options, the current page of items with its paging flags,
 * navigation items, button models and tracking data. getPageTrackData resolves the two possible
 * tracking keys into a single value.
 */
package com.torvilia.xretail.brand.home.request.model;

import android.text.TextUtils;

import com.torvilia.xretail.biz.model.BizFilterModel;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.List;

public class BrandMainBean extends MineBexBaseModel {
    @SerializedName("brandListArea")
    public ArrayList<BrandListModuleBean> mBrandListBeans;
    @SerializedName("page")
    public int page;
    @SerializedName("pageSize")
    public int page_size;
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("brandInfo")
    public BrandBean brandInfo;
    @SerializedName("customerService")
    public int customerService;
    @SerializedName("phone")
    public String phone;
    @SerializedName("bgIcon")
    public String bgIcon;
    @SerializedName("sorting")
    public List<SortBean> sorting;
    @SerializedName("filter")
    public List<BizFilterModel> filterList;
    @SerializedName("floatTip")
    public String floatTip;
    @SerializedName("tipsArea")
    public List<CommonModuleBean> mModuleBeans;
    @SerializedName("floatButton")
    public FloatButtonBean floatButton;
    @SerializedName("shareAllButton")
    public FloatButtonBean shareBrandButton;
    /**
     * The annotation string must stay identical to the server key for this field to fill.
     */
    @SerializedName("categroyType")
    public int categroyType;
    @SerializedName("navigationItems")
    public List<NavigationModel> navigationItems;
    /**
     * Gson fills these entries as BrandItemListBean, so each can later be given a viewType.
     */
    @SerializedName("itemList")
    public List<BrandItemListBean> itemList;
    @SerializedName("page_track_data")
    public String page_track_data;
    @SerializedName("pageTrackData")
    public String pageTrackData;
    @SerializedName("onSale")
    public CommonShowBean onSaleBean;
    @SerializedName("joinVip")
    public CommonShowBean joinVipBean;


    /**
     * Prefers the snake-case value, then the camel-case value, and falls back to "default". For
     * example, page_track_data "" with pageTrackData "x" returns "x", and both empty returns
     * "default".
     */
    public String getPageTrackData() {
        if (!TextUtils.isEmpty(page_track_data)) {
            return page_track_data;
        }else if (!TextUtils.isEmpty(pageTrackData)) {
            return pageTrackData;
        }
        return "default";
    }

    public static class CommonModuleBean extends MineBexBaseModel {
        /**
         * 左侧文案
         */
        @SerializedName("text")
        public String content;
        /**
         * 图标
         */
        @SerializedName("icon")
        public String leftIcon;

        @SerializedName("target")
        public String target;

        @SerializedName("backgroundImageUrl")
        public String backgroundImageUrl;

        /**
         * This field has no annotation, so Gson fills it only from a "bottomMargin" key. Otherwise
         * it stays 0 until code sets it.
         */
        public int bottomMargin;
    }

    public static class BrandListModuleBean extends MineBexBaseModel {
        /**
         * None of these fields are annotated, so the field names themselves are the JSON keys.
         */
        public int type;
        /**
         * 品牌名称
         */
        public String brandName;
        /**
         * 品牌描述
         */
        public String brandDesc;
        /**
         * 提示标签
         */
        public String brandLabel;
        /**
         * 品牌图标
         */
        public String brandIcon;
        /**
         * 跳转页面
         */
        public String target;
    }
}
