/*
 * Describes one sort tab, mapping the JSON category and title keys to string fields.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SortTabModel extends MineBexBaseModel {
    @SerializedName("category")
    public String category;
    @SerializedName("title")
    public String title;
}
