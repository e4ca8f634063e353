/*
 * Gson model for one sort or filter option: a label, the sort values it can cycle through, a type
 * key, whether it is selected, and its current sort value.
 */
package com.torvilia.xretail.bargain.pickresult.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class Filter extends MineBexBaseModel {

    @SerializedName("text")
    public String text;

    @SerializedName("sort")
    public List<String> sort;

    @SerializedName("type")
    public String type;

    @SerializedName("select")
    public boolean select;
    @SerializedName("selectSort")
    public String selectSort;
}
