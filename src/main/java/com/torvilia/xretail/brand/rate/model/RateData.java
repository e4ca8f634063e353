/*
 * Gson-mapped model for one rate entry: the author's nick and avatar, time, text, image URLs, SKU
 * text, the linked product with price and rating info, save and share counts, and an optional
 * right-side action. analyseId gives the rateId, and analyseIdTrackData gives the item track data
 * or an empty string.
 */
package com.torvilia.xretail.brand.rate.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.HashMap;
import java.util.List;

public class RateData extends MineBexBaseModel {

    @Override
    public String analyseId() {
        return rateId;
    }

    @Override
    public String analyseIdTrackData() {
        // Both null and empty track data give "", so callers never receive null from this method.
        if (!TextUtils.isEmpty(mItemTrackData)){
            return mItemTrackData;
        }
        return "";
    }

    @SerializedName("content")
    public String content;

    @SerializedName("imgs")
    public List<String> imgs;

    @SerializedName("productInfo")
    public ProductInfo productInfo;

    /**
     * Product block shown with the rate: image, title, current price, advice price, rating text
     * and a target string.
     */
    public static final class ProductInfo {

        @SerializedName("productImg")
        public String productImage;

        @SerializedName("productTitle")
        public String productTitle;

        @SerializedName("priceInfo")
        public PriceInfo priceInfo;

        public static final class PriceInfo {

            @SerializedName("cmsPrefix")
            public String cmsPrefix;

            /**
             * Held as the int the server sends; no scaling or formatting happens here.
             */
            @SerializedName("price")
            public int price;
        }

        @SerializedName("advicePrice")
        public AdvicePrice advicePrice;

        public static final class AdvicePrice {

            @SerializedName("cmsPrefix")
            public String cmsPrefix;

            @SerializedName("price")
            public int price;
        }

        @SerializedName("rateInfo")
        public RateInfo rateInfo;

        public static final class RateInfo {

            @SerializedName("ratePrefix")
            public String ratePrefix;

            @SerializedName("rate")
            public String rate;
        }

        @SerializedName("target")
        public String target;
    }

    @SerializedName("nick")
    public String nick;

    @SerializedName("time")
    public String time;

    @SerializedName("rateId")
    public String rateId;

    @SerializedName("skuInfo")
    public String skuInfo;

    @SerializedName("rightAction")
    public RightAction rightAction;

    /**
     * The JSON key is item_track_data while the field is mItemTrackData; the SerializedName keeps
     * the two linked.
     */
    @SerializedName("item_track_data")
    public String mItemTrackData;

    @SerializedName("extData")
    public HashMap<String, String> extData;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("savedText")
    public String savedText;

    /**
     * Primitive counts stay 0 when the key is missing from the JSON.
     */
    @SerializedName("savedNum")
    public int savedNum;

    @SerializedName("shareText")
    public String shareText;

    @SerializedName("sharedNum")
    public int sharedNum;

    public static class RightAction extends MineBexBaseModel {

        //表示转发按钮
        public static final String RIGHT_ACTION_FORWARD = "forward";

        @SerializedName("type")
        public String type;
        @SerializedName("forward")
        public ForwardBean forward;

        public static class ForwardBean extends MineBexBaseModel {
            @SerializedName("target")
            public String target;
            @SerializedName("title")
            public String title;
            /**
             * Stays false when the key is absent.
             */
            @SerializedName("isFirstForward")
            public boolean isFirstForward;
            @SerializedName("param")
            public ParamBean param;

            public static class ParamBean extends MineBexBaseModel{
                /**
                 * Both param fields are ints and default to 0 when missing.
                 */
                @SerializedName("momentId")
                public int momentId;
                @SerializedName("momentSource")
                public int momentSource;
            }
        }
    }
}
