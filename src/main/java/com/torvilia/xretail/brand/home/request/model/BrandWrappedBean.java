/*
 * Wraps the brand page response, with a status code, message and success flag around the
 * BrandMainBean content in "data".
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class BrandWrappedBean extends MineBexBaseModel {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public BrandMainBean data;
}
