/*
 * Gson model for a paged product list: page, pageSize and hasMore describe the page, list holds
 * the items, and maxSelected and brandName sit beside them. Each ListBean item carries an id,
 * image, title, status and its description, several price fields, share and selection state,
 * images and brand text.
 */
package com.torvilia.xretail.share.forward.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.bizview.model.BizModel;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ProductBean extends MineBexBaseModel {
    @SerializedName("page")
    public int page;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("list")
    public List<ListBean> list;
    @SerializedName("maxSelected")
    public int maxSelected;
    @SerializedName("brandName")
    public String brandName;

    public static class ListBean extends BizModel{

        public static final int UNSELECTED = 0;
        public static final int SELECTED = 1;

        public static final int NORMAL_STATUS = 0;
        public static final int SOLD_OUT_STATUS = 1;
        public static final int SHARED_STATUS = 2;
        @SerializedName("iid")
        public String iid;
        @SerializedName("productImg")
        public String productImg;
        @SerializedName("productTitle")
        public String productTitle;
        @SerializedName("productStatus")
        public int productStatus;

        @SerializedName("productStatusDesc")
        public String productStatusDesc;

        @SerializedName("addedPrice")
        public int addedPrice;

        /**
         * ListBean's implicit no-arg constructor runs this initializer when Gson builds it, so a
         * payload without canShare leaves it true.
         */
        @SerializedName("canShare")
        public boolean canShare = true;

        @SerializedName("selectedStatus")
        public int selectedStatus;

        @SerializedName("price")
        public int price;

        @SerializedName("priceDesc")
        public String priceDesc;

        @SerializedName("maxMinusPrice")
        public int maxMinusPrice;

        @SerializedName("imgs")
        public List<String> imgs;
        @SerializedName("earnPrice")
        public String earnPrice;

        @SerializedName("earnPriceNoSelect")
        public String earnPriceNoSelect;

        /**
         * Filled from the JSON key shortNumber, not waterRemark.
         */
        @SerializedName("shortNumber")
        public String waterRemark;

        @SerializedName("productBrand")
        public String productBrand;

        @SerializedName("preSkuInfo")
        public String preSkuInfo;



    }
}
