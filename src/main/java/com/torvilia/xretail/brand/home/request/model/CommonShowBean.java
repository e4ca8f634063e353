/*
 * Models a single display row with text, a left icon, a right-side description and a jump target.
 * BrandMainBean uses it for both the onSale entry and the joinVip entry.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class CommonShowBean extends MineBexBaseModel {
    /**
     * 文案
     */
    @SerializedName("text")
    public String text;
    /**
     * 右侧文案
     */
    @SerializedName("rightDesc")
    public String rightDesc;
    /**
     * 文案左侧icon
     */
    @SerializedName("icon")
    public String icon;

    @SerializedName("target")
    public String target;
}
