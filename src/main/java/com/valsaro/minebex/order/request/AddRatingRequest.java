package com.valsaro.minebex.order.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.RatingData;

import java.io.Serializable;

public class AddRatingRequest extends BaseApiRequest<RatingData> {
    /**
     * Field names are the keys, except mRateOptions, which is sent as rate_tag_options. star is 0
     * unless set.
     */
    public static class ItemRate implements Serializable{
        @Expose
        public int star;
        @Expose
        public String imgs;
        @Expose
        public String title;
        @Expose
        public String comment;
        @Expose
        @SerializedName("rate_tag_options")
        public String mRateOptions;
    }
}
