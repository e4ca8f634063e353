/*
 * Holds the floating button delivered with a search result, mapping the JSON keys icon, title and
 * target to same-named string fields.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class FloatButtonModel extends MineBexBaseModel {
    @SerializedName("icon")
    public String icon;
    @SerializedName("target")
    public String target;
    @SerializedName("title")
    public String title;
}
