/*
 * Holds one hot word: its keyword, an optional tip, a target, and a highlight flag that stays
 * false when the JSON omits it.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SearchRecommendItem extends MineBexBaseModel {

    @SerializedName("highlight")
    public boolean highlight;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("target")
    public String target;
    @SerializedName("tip")
    public String tip;
}
