/*
 * Payload of the hot-words response, pairing the hotWords array of SearchRecommendItem entries
 * with the hotTitle heading string.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SearchRecommendResult extends MineBexBaseModel {

    @SerializedName("hotWords")
    public List<SearchRecommendItem> mSearchRecommendItems;
    @SerializedName("hotTitle")
    public String mSearchRecommendTitle;
}
