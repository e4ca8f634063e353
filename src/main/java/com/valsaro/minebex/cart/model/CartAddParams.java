/*
 * Gson request body for adding to cart, carrying the iid and SKU id, a quantity, a remark, and
 * integer fields serialized as pay_direct, check_shipping and retry_time.
 */
package com.valsaro.minebex.cart.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class CartAddParams extends MineBexBaseModel {
    @SerializedName("iid")
    public String mIid;
    @SerializedName("sku_id")
    public String mSkuId;
    @SerializedName("number")
    public int mNumber;
    @SerializedName("pay_direct")
    public int mPayDirect;
    @SerializedName("remark")
    public String mRemark;
    @SerializedName("check_shipping")
    public int mCheckShipping;
    @SerializedName("retry_time")
    public int mRetryTime;


}
