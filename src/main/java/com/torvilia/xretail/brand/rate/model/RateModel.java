/*
 * Gson-mapped envelope for one rate-list response: a message, a success flag, and a data block
 * with the page number, hasMore, the rates, the label block and page track data. RateListPresenter
 * reads page and hasMore from the data block to plan the next request.
 */
package com.torvilia.xretail.brand.rate.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class RateModel extends MineBexBaseModel {

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public RateDataModel mRateDataModel;

    public static class RateDataModel extends MineBexBaseModel{
        @SerializedName("page")
        public int page;
        @SerializedName("hasMore")
        public boolean hasMore;
        @SerializedName("rates")
        public List<RateData> mRateList;
        @SerializedName("rateLabels")
        public RateLabelModel mRateLabelModel;
        @SerializedName("pageTrackData")
        public String pageTrackData;
        @SerializedName("page_track_data")
        public String page_track_data;

        /**
         * Prefers the snake_case page_track_data, then the camelCase pageTrackData, and falls back
         * to "default" when both are null or empty. For example, "" and "p1" give "p1".
         */
        public String getPageTrackData() {
            if (!TextUtils.isEmpty(page_track_data)) {
                return page_track_data;
            } else if (!TextUtils.isEmpty(pageTrackData)) {
                return pageTrackData;
            } else {
                return "default";
            }
        }
    }

    /**
     * Stays false when the response has no success key.
     */
    @SerializedName("success")
    public boolean success;
}
