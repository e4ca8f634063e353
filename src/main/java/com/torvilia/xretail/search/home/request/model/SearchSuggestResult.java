/*
 * Payload of the search-hint response; the searchResult array becomes the list of
 * SearchSuggestItem entries, and it stays null when the key is absent.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * @package com.torvilia.xretail.search.home.request.model
 */
public class SearchSuggestResult extends MineBexBaseModel {

    @SerializedName("searchResult")
    public List<SearchSuggestItem> mSearchSuggestItems;
}
