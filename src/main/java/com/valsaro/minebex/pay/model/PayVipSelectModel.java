/*
 * Holds a Gson-parsed response for choosing a VIP card. It carries a popup title, button text,
 * protocol text and target, and a list of card options, each with its own auto-renew settings.
 */
package com.valsaro.minebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class PayVipSelectModel extends MineBexBaseModel {

    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("pop_title")
    public String mPopTitle;

    @SerializedName("vip_btn_text")
    public String mVipBtnText;

    @SerializedName("vip_card")
    public List<VipCard> mVipCard;

    @SerializedName("vip_protocol_desc")
    public String mVipProtocolDesc;

    @SerializedName("vip_protocol_target")
    public String mVipProtocolTarget;


    public static class VipCard extends MineBexBaseModel {

        @SerializedName("card_type")
        public String mCardType;

        @SerializedName("price")
        public int mPrice;

        @SerializedName("origin_price")
        public int mOriginPrice;

        @SerializedName("promotion_desc")
        public String mPromotionDesc;

        @SerializedName("effective_time_desc")
        public String mEffectiveTimeDesc;

        /**
         * auto_renewal is a string key distinct from the auto_renew object below, and each is
         * parsed on its own.
         */
        @SerializedName("auto_renewal")
        public String mAutoRenewal;

        @SerializedName("name")
        public String mName;

        @SerializedName("checked")
        public boolean mChecked;

        @SerializedName("rule")
        public String mRule;

        @SerializedName("auto_renew")
        public AutoRenew mAutoRenew;
    }

    /**
     * Filled from each VipCard's auto_renew key rather than from the top-level response.
     */
    public static class AutoRenew extends MineBexBaseModel {

        @SerializedName("show_status")
        public boolean mShowStatus;

        @SerializedName("auto_renew_checked")
        public boolean mAutoRenewChecked;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("desc")
        public String mDesc;
    }


}
