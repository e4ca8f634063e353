/*
 * Gson-mapped promotion icon: an image URL plus a size in dp, where a zero in either dimension
 * makes the binder measure the loaded bitmap.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class IconPromotion extends MineBexBaseModel {
    @SerializedName("icon")
    public String icon;//标签图标
    @SerializedName("iconHeight")
    public int iconHeight; //图片高度
    @SerializedName("iconWidth")
    public int iconWidth; //图片宽度
}
