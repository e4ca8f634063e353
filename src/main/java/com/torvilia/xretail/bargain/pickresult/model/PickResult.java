/*
 * Gson model of one page of the pick-result response: the list items, the Filter entries, an
 * optional floating button, a total count, and whether another page can be requested.
 */
package com.torvilia.xretail.bargain.pickresult.model;

import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class PickResult extends MineBexBaseModel {

    @SerializedName("hasMore")
    public boolean hasMore;

    @SerializedName("floatButton")
    public FloatButtonModel floatButton;

    @SerializedName("totalNumber")
    public int totalNumber;

    @SerializedName("searchList")
    public List<Row2ItemModel> searchList;

    @SerializedName("filters")
    public List<Filter> filters;

}
