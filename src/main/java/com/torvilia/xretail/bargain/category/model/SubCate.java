package com.torvilia.xretail.bargain.category.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A sub-category shown above the items of a category tab; tapping it opens its target.
 */
public class SubCate extends MineBexBaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("img")
    public String img;

    @SerializedName("target")
    public String target;
}
