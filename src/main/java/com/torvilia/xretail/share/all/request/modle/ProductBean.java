/*
 * Gson-mapped product page for sharing: paging fields, a brand name and a selection cap wrap a
 * list of ListBean items. Each item has a selection flag and a product status. The int constants
 * in ListBean name the values 0 and 1 for selection and 0 to 2 for item status.
 */
package com.torvilia.xretail.share.all.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.bizview.model.BizModel;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ProductBean extends MineBexBaseModel {

    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("maxSelected")
    public int maxSelected;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("page")
    public int page;
    @SerializedName("list")
    public List<ListBean> list;

    /**
     * One product row. The constants are plain ints, not an enum, so any other number the server
     * sends still parses.
     */
    public static class ListBean extends BizModel {

        public static final int UNSELECTED = 0;//未被选中
        public static final int SELECTED = 1;//已被选中
        @SerializedName("productTitle")
        public String productTitle;

        //每一件商品的状态枚举
        public static final int NORMAL_STATUS = 0;//正常
        public static final int SOLD_OUT_STATUS = 1;//售罄
        public static final int SHARED_STATUS = 2;//已经选品分享过

        /**
         * Gson sets this to 0 when the key is missing, which matches UNSELECTED.
         */
        @SerializedName("selectedStatus")
        public int selectedStatus;
        @SerializedName("iid")
        public String iid;
        @SerializedName("productStatusDesc")
        public String productStatusDesc;
        @SerializedName("priceDesc")
        public String priceDesc;
        /**
         * Gson sets this to 0 when the key is missing, which matches NORMAL_STATUS.
         */
        @SerializedName("productStatus")
        public int productStatus;
        @SerializedName("price")
        public int price;
        @SerializedName("productImg")
        public String productImg;
    }
}
