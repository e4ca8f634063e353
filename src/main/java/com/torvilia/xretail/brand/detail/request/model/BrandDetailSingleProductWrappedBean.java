/*
 * Holds a response envelope of a message, a success flag and a BrandItemListBean payload, each
 * bound by Gson from the key named in its annotation.
 */
package com.torvilia.xretail.brand.detail.request.model;

import com.torvilia.xretail.brand.home.request.model.BrandItemListBean;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class BrandDetailSingleProductWrappedBean extends MineBexBaseModel {

    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public BrandItemListBean data;
}
