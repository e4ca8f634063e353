package com.torvilia.xretail.bargain.category.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The title line above the item list of a category tab.
 */
public class ListHeader extends MineBexBaseModel {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;
}
