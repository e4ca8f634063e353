package com.valsaro.minebex.cart.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.model.CommonModel;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The answer of minebex.cart.get. "cells" (mGroups) holds one JSON array of cells per shop block;
 * "headers" the cells shown above the list (tips, member cards) and "footer" the footer bar cell.
 */
public class CartModel extends CommonModel {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("headers")
    public JsonArray mHeaders;

    @SerializedName("footer")
    public JsonObject mFooter;

    /**
     * "WAIT:&lt;seconds&gt;" holds back pull-to-refresh reloads for that long.
     */
    @SerializedName("block_refresh")
    public String block_refresh;

    @SerializedName("valid_cart_count")
    public int mValidCartCount;

    @SerializedName("invalid_cart_count")
    public int mInvalidCartCount;

    @SerializedName("pre_cart_count")
    public int mPreCartCount;

    @SerializedName("toast")
    public Toast toast;

    @SerializedName("confirm_club_cart_tips")
    public String mConfirmClubCartTips;

    /**
     * The price-cut notice shown over the cart for duration seconds.
     */
    public static class Toast extends MineBexBaseModel {
        @SerializedName("title")
        public String title;

        @SerializedName("duration")
        public int duration;

        @SerializedName("sale_ids")
        public String sale_ids;
    }
}
