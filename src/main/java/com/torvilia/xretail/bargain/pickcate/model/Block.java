/*
 * Gson-mapped group of subcategories under a heading; the adapters null-check both fields before
 * use.
 */
package com.torvilia.xretail.bargain.pickcate.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class Block extends MineBexBaseModel {

    @SerializedName("blockName")
    public String blockName;

    @SerializedName("subdivisionCategorys")
    public List<SubCate> subdivisionCategorys;
}
