/*
 * Navigation icon with its URL under the JSON key icon and an integer width and height.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TimeNavIcon extends MineBexBaseModel {
    @SerializedName("icon")
    public String url;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
