/*
 * Gson-mapped payload of the tab list response: a navigation icon model and the list of tabs.
 */
package com.torvilia.xretail.bargain.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class TabResult extends MineBexBaseModel {
    @SerializedName("navIcon")
    public NavIconModel navIcon;
    @SerializedName("tabs")
    public List<TabModel> tabs;
}
