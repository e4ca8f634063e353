/*
 * Gson request body with the same fields as the add-to-cart body plus a cd_id string, each
 * serialized under the snake_case key in its annotation.
 */
package com.valsaro.minebex.cart.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class CartReplaceParams extends MineBexBaseModel {
    @SerializedName("iid")
    public String mIid;
    @SerializedName("sku_id")
    public String mSkuId;
    @SerializedName("cd_id")
    public String mCdId;
    @SerializedName("number")
    public int mNumber;  //加车数量
    @SerializedName("pay_direct")
    public int mPayDirect;
    @SerializedName("remark")
    public String mRemark; //加车备注
    @SerializedName("check_shipping")
    public int mCheckShipping; //是否检验配送方式
    @SerializedName("retry_time")
    public int mRetryTime;
}
