/*
 * Gson-mapped details of one exchange order: order id, creation time, rule text, brand, total and
 * tip texts, and the product list. The items list feeds ExchangeListAdapter, and each
 * ExchangeListItem is read by ExchangeListVH.bindItem.
 */
package com.torvilia.xretail.exchange.inventory.model;

import com.torvilia.xretail.exchange.model.BrandInfo;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ExchangeListData extends MineBexBaseModel {
    @SerializedName("purchaseOrderId")
    public String purchaseOrderId;

    @SerializedName("createTime")
    public String createTime;

    // 换货规则
    @SerializedName("exchangeRule")
    public String exchangeRule;

    // 品牌信息
    @SerializedName("brandInfo")
    public BrandInfo brandInfo;

    // 总量文案
    @SerializedName("totalNumText")
    public String totalNumText;

    // 提示文案
    @SerializedName("tip")
    public String tip;

    // 产品列表
    @SerializedName("items")
    public List<ExchangeListItem> items;

    /**
     * This class is static, so Gson can create it without an enclosing ExchangeListData instance.
     * The price is kept as a string and shown as is.
     */
    public static final class ExchangeListItem {
        // 图片
        @SerializedName("productImg")
        public String productImg;

        // 标题
        @SerializedName("productTitle")
        public String productTitle;

        // 规格
        @SerializedName("productSku")
        public String productSku;

        // 价格
        @SerializedName("productPrice")
        public String productPrice;

        // 数量
        @SerializedName("productNum")
        public int productNum;
    }
}
