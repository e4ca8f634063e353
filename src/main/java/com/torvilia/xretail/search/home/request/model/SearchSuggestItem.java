/*
 * Holds one search-hint entry, mapping JSON key text to mKey and label, rightText, source and
 * target to the other string fields. TYPE_BRAND and TYPE_KEYWORD are two string constants declared
 * alongside for callers.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * @package com.torvilia.xretail.search.home.request.model
 */
public class SearchSuggestItem extends MineBexBaseModel {

    public static final String TYPE_BRAND = "brand";
    public static final String TYPE_KEYWORD = "keyword";

    @SerializedName("text")
    public String mKey;
    @SerializedName("label")
    public String mLabel;
    @SerializedName("rightText")
    public String mRightText;
    @SerializedName("source")
    public String mSource;
    @SerializedName("target")
    public String mTarget;
}
