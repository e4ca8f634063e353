package com.valsaro.minebex.model;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion icon of a recommended product.
 */
public class IconPromotion extends MineBexBaseModel {
    @SerializedName("img")
    public String img;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
