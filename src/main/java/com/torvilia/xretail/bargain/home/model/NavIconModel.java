package com.torvilia.xretail.bargain.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The title icon of the bargain home page, with its size in pixels.
 */
public class NavIconModel extends MineBexBaseModel {
    @SerializedName("icon")
    public String url;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
