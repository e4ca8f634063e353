/*
 * Top-level envelope of the search-hint response: success and message give the call status, while
 * the data object maps to SearchSuggestResult holding the hint list.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * @package com.torvilia.xretail.search.home.request.model
 */
public class SearchSuggestModel extends MineBexBaseModel {

    @SerializedName("data")
    public SearchSuggestResult mSearchSuggestResult;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
}
