/*
 * Holds one selectable brand entry with icon, name, count, unit, tag icon and event id, extending
 * BizModel instead of the MineBexBaseModel base the sibling models use.
 */
package com.torvilia.xretail.search.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.bizview.model.BizModel;

public class SelectBrandItem extends BizModel {
    @SerializedName("brandIcon")
    public String brandIcon;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("count")
    public int count;
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("tagIcon")
    public String tagIcon;
    @SerializedName("unit")
    public String unit;
    /**
     * Starts false and stays false unless a selected value is read from the payload or set by a
     * caller.
     */
    @SerializedName("selected")
    public boolean selected = false;
}
