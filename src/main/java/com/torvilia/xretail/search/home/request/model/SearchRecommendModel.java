/*
 * Top-level envelope of the hot-words response: success and message report the call status, and
 * the data object maps to SearchRecommendResult.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SearchRecommendModel extends MineBexBaseModel {

    @SerializedName("data")
    public SearchRecommendResult mSearchRecommendResult;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
}
