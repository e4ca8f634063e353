/*
 * Gson-mapped label block for rates: total-rate text, a list of avatar URLs, and labels that each
 * carry a tag, a display format and a selected flag.
 */
package com.torvilia.xretail.brand.rate.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class RateLabelModel extends MineBexBaseModel {

    @SerializedName("totalRate")
    public String totalRate;

    @SerializedName("avatars")
    public List<String> mAvatars;

    @SerializedName("labels")
    public List<RateLabel> mRateLabels;

    public static class RateLabel extends MineBexBaseModel{

        /**
         * Stays false when the server omits it.
         */
        @SerializedName("selected")
        public boolean selected;

        @SerializedName("tag")
        public String tag;
        @SerializedName("tagFormat")
        public String tagFormat;
    }
}
