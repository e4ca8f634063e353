/*
 * Holds the sort state of a search result: the active sort method and tab, and whether filtering
 * is used. The METHOD_ constants give numeric sort method codes; sortMethod defaults to 0, equal
 * to METHOD_COMPLEX.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SortModel extends MineBexBaseModel {
    public static final int METHOD_BRAND = 15;
    public static final int METHOD_COMPLEX = 0;
    public static final int METHOD_DISCOUNT_DEC = 4;
    public static final int METHOD_DISCOUNT_INC = 3;
    public static final int METHOD_PRICE_DEC = 2;
    public static final int METHOD_PRICE_INC = 1;
    public static final int METHOD_SOLD = 5;
    public int showType;
    @SerializedName("useFilter")
    public boolean useFilter = false;
    @SerializedName("sortMethod")
    public int sortMethod = 0;
    @SerializedName("sortTab")
    public int sortTab = 0;
}
