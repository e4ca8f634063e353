package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The member cash-back popup offered after a rating: whether to show it (show 1) and the data
 * its template shows.
 */
public class VipCmsDetail extends MineBexBaseModel {

    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("show")
    public int mShow;

    @SerializedName("data")
    public com.google.gson.JsonObject mData;
}
