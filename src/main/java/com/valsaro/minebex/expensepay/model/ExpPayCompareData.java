package com.valsaro.minebex.expensepay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * Comparison block with a title and its target, a description and a list of image strings.
 */
public class ExpPayCompareData extends MineBexBaseModel {
    @SerializedName("title")
    public String title;
    @SerializedName("titleTarget")
    public String titleTarget;
    @SerializedName("desc")
    public String desc;
    @SerializedName("imgs")
    public List<String> imgs;
}
