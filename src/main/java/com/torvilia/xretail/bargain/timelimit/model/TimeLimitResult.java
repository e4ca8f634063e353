/*
 * One page of the time-limited list response: wrapped items with a has-more flag for paging, the
 * time slots with the current slot id, shop windows and a navigation icon.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.torvilia.xretail.sdk.model.ShopWindow;
import com.torvilia.xretail.sdk.model.TimeSlotModel;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class TimeLimitResult extends MineBexBaseModel {
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("items")
    public List<TimeLimitWrapperModel> items;
    @SerializedName("timeSlots")
    public List<TimeSlotModel> timeSlots;
    @SerializedName("currTimeSlotId")
    public String currTimeSlotId;
    @SerializedName("shopWindow")
    public List<ShopWindow> mShopWindows;
    @SerializedName("navIcon")
    public TimeNavIcon timeNavIcon;

}
