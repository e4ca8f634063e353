package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * What a rating page asks about for one order: the items to rate, an activity (a reward for
 * rating, with its hints), whether the packaging is rated, the anonymous switch and the page
 * title.
 */
public class RatingList extends MineBexBaseModel {

    @SerializedName("order_items")
    public List<RatingProduct> order_items;

    @SerializedName("activity_bar")
    public ActivityBar activity_bar;

    @SerializedName("show_packing_rate")
    public boolean show_packing_rate;

    @SerializedName("anonymous_bar")
    public AnonymousBar mAnonymousBar;

    @SerializedName("op_text")
    public String mOpText;

    public static class RatingProduct extends MineBexBaseModel {

        @SerializedName("oiid")
        public String oiid;

        @SerializedName("img")
        public String img;
    }

    public static class ActivityBar extends MineBexBaseModel {

        @SerializedName("show_bar")
        public boolean show_bar;

        @SerializedName("bar_desc")
        public String bar_desc;

        @SerializedName("bar_sub_desc")
        public String bar_sub_desc;

        @SerializedName("activity_type")
        public String activity_type;

        @SerializedName("title_placeholder")
        public String title_placeholder;

        @SerializedName("comment_placeholder")
        public String comment_placeholder;

        @SerializedName("img_upload_desc")
        public String img_upload_desc;
    }

    public static class AnonymousBar extends MineBexBaseModel {

        @SerializedName("show_bar")
        public boolean mShowBar;

        @SerializedName("bar_desc")
        public String mBarDesc;
    }
}
