package com.valsaro.minebex.order.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One page of the order list: the order groups (each an array of cells), whether more pages
 * follow (1 yes, 0 no, -1 when not sent) and the tip shown under the list.
 */
public class OrderListModel extends MineBexBaseModel {

    @SerializedName("cells")
    public JsonArray mGroups = new JsonArray();

    @SerializedName("has_more")
    public int mHasMore = -1;

    @SerializedName("bottom_tip")
    public BottomTipModel mBottomTip;
}
