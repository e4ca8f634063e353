/*
 * Maps the coupon list response for Gson: the coupon section comes from the "coupons" key and the
 * promotion section from "ocActivities", each with its own title and item list, next to a page
 * title.
 */
package com.torvilia.xretail.brand.coupon.module;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 优惠券列表返回对象
 */

public class CouponData extends MineBexBaseModel {
    @SerializedName("coupons")
    public CouponSection coupon;

    @SerializedName("ocActivities")
    public Promotion promotion;
    /**
     * 优惠券标题
     */
    @SerializedName("title")
    public String title;

    /**
     * The presenter shows this section only when items is non-null and non-empty, and clears the
     * coupon list otherwise.
     */
    public static final class CouponSection {

        /**
         * 模块标题
         */
        @SerializedName("title")
        public String title;
        /***
         * 优惠券列表
         */
        @SerializedName("items")
        public List<CouponItem> items;
    }

    public static final class Promotion {
        /**
         * 模块标题
         */
        @SerializedName("title")
        public String title;
        /***
         * 促销列表
         */
        @SerializedName("items")
        public List<PromotionItem> items;

        /**
         * One promotion entry: an icon reference, several description lines and one validity text.
         */
        public static final class PromotionItem {
            @SerializedName("icon")
            public String icon;
            /**
             * 描述
             */
            @SerializedName("contents")
            public List<String> contents;

            /**
             * 时间
             */
            @SerializedName("validity")
            public String validity;
        }
    }

}
