/*
 * Gson model of one page of recommended items. It carries a header icon and text, the
 * Row2ItemModel list, paging fields, and page track data that may arrive under either of two keys.
 */
package com.valsaro.minebex.recommend.model;

import android.text.TextUtils;

import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.List;

public class RecData extends MineBexBaseModel {
    @SerializedName("headIcon")
    public String mHeadIcon;
    @SerializedName("headContent")
    public String mHeadContent;
    /**
     * Starts empty, so a response without a "list" key leaves an empty list instead of null.
     */
    @SerializedName("list")
    public List<Row2ItemModel> mItemModels = new ArrayList<>();

    @SerializedName("page")
    public int page;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("hasMore")
    public boolean hasMore;

    @SerializedName("pageTrackData")
    public String pageTrackData;

    @SerializedName("page_track_data")
    public String page_track_data;

    /**
     * The snake_case key wins when both are set. When both are null or empty, the literal
     * "default" is returned, so callers never get null.
     */
    public String getPageTrackData() {
        if (!TextUtils.isEmpty(page_track_data)) return page_track_data;
        if (!TextUtils.isEmpty(pageTrackData)) return pageTrackData;

        return "default";
    }

    public static class Header extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;

        public boolean isCart;
    }
}
