/*
 * Models a floating button with text, an icon and a target. BrandMainBean fills it from both the
 * "floatButton" key and the "shareAllButton" key.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class FloatButtonBean extends MineBexBaseModel {
    @SerializedName("text")
    public String text;//浮标提示文案
    @SerializedName("icon")
    public String icon;//浮标图标URL
    @SerializedName("target")
    public String target;//跳转链接
}
