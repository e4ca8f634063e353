/*
 * Gson model of a small entry with an icon, main text, right-side text and a target string, each
 * read from the JSON key of the same name.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class JoinVipBean extends MineBexBaseModel {
    @SerializedName("icon")
    public String icon;
    @SerializedName("rightDesc")
    public String rightDesc;
    @SerializedName("target")
    public String target;
    @SerializedName("text")
    public String text;
}
