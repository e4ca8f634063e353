package com.valsaro.minebex.aftersale.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * An item in a returned parcel: image, title, sku and pieces.
 */
public class ShipmentOrderItem extends MineBexBaseModel {

    @Expose
    @SerializedName("img")
    public String mImg;

    @Expose
    @SerializedName("title")
    public String mTitle;

    @Expose
    @SerializedName("skuProperties")
    public String mSkuProperties;

    @Expose
    @SerializedName("num")
    public String mNum;
}
