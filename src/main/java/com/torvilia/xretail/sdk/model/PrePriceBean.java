/*
 * Prepayment data mapped from JSON: a cmsPrefix string, an int price and a target string, with no
 * logic of its own.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 预付款
 */

public class PrePriceBean extends MineBexBaseModel {
    @SerializedName("cmsPrefix")
    public String cmsPrefix;
    @SerializedName("price")
    public int price;
    @SerializedName("target")
    public String target;
}
