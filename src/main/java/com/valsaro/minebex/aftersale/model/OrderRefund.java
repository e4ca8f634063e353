package com.valsaro.minebex.aftersale.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One after-sale record in the refund list: its id, the item (image, title, sku, pieces), the
 * refunded amount in cents, status code and text, creation time (seconds) and whether the viewer
 * is the seller.
 */
public class OrderRefund extends MineBexBaseModel {

    @SerializedName("id")
    public int mOrId;

    @SerializedName("img")
    public String mImg;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("sku_desc")
    public String mSkuDesc;

    @SerializedName("num")
    public int num;

    @SerializedName("refund")
    public int mRefund;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("status_desc")
    public String mStatusDesc;

    @SerializedName("created")
    public long mCreateTime;

    @SerializedName("is_seller")
    public boolean mIsSeller;
}
