/*
 * One section of the Mine page as read by Gson: a type string plus one field for each of six
 * section kinds, each under its own JSON key. getSectionModel returns the field whose key equals
 * the type. It falls back to a new empty BaseSectionModel when the type is unknown or missing, or
 * when the chosen field is null. The six payload classes extend BaseSectionModel so they can share
 * that return type; the other nested classes are their parts.
 */
package com.torvilia.xretail.member.home.model;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MineSection extends MineBexBaseModel {

    /**
     * Each case label in getSectionModel equals the serialized name of the field it selects, so
     * type "orderInfo" returns the object read from "orderInfo".
     */
    @SerializedName("type")
    public String type;

    @SerializedName("adsBanner")
    public LoopBannerTypeModel type_loop_banner;

    @SerializedName("memberInfo")
    public MemberInfoModel type_member;

    @SerializedName("growUpInfo")
    public GrowUpModel type_growup;

    @SerializedName("orderInfo")
    public OrderTypeModel type_order;

    @SerializedName(value = "assetsOverview")
    public AssetsInfoModel assets_kpi;

    @SerializedName(value = "adsTools")
    public IconAdsTypeModel type_icon_ads;

    /**
     * Never returns null. For example, {"type":"adsTools"} with no "adsTools" object leaves
     * type_icon_ads null, so a new BaseSectionModel comes back, which MineAdapter maps to its
     * hidden placeholder.
     */
    public BaseSectionModel getSectionModel() {
        BaseSectionModel result = null;
        // A switch on a String throws NullPointerException when type is null, so a section without
        // a "type" key is switched as an empty string and takes the default placeholder.
        switch (type == null ? "" : type) {
            case "adsBanner":
                result = type_loop_banner;
                break;
            case "memberInfo":
                result = type_member;
                break;
            case "growUpInfo":
                result = type_growup;
                break;
            case "orderInfo":
                result = type_order;
                break;
            case "assetsOverview":
                result = assets_kpi;
                break;
            case "adsTools":
                result = type_icon_ads;
                break;
            default:
                // An unrecognised type such as "foo" gets a fresh empty model, so each call
                // returns a different instance.
                result = new BaseSectionModel();
                break;
        }
        // Covers a known type whose own payload key is absent or null.
        if (result == null) {
            return new BaseSectionModel();
        }
        return result;
    }

    /**
     * Empty base shared by the section payloads; it is also created directly as the fallback
     * model.
     */
    public static class BaseSectionModel extends MineBexBaseModel {
    }

    /**
     * One profile icon in MemberInfoModel.mProfileList, with an icon, an integer width and height
     * (0 when absent) and a target.
     */
    public static class Profile extends MineBexBaseModel {
        @SerializedName("ename")
        public String eName;
        @SerializedName("height")
        public int mHeight;
        @SerializedName("icon")
        public String mIcon;
        @SerializedName("width")
        public int mWidth;
        @SerializedName("target")
        public String mTarget;
    }

    /**
     * Tip text and target used by AssetsInfoModel.tipModel.
     */
    public static class TipModel extends MineBexBaseModel {
        @SerializedName("content")
        public String content;
        @SerializedName("target")
        public String target;
    }

    /**
     * Serves both as an entry in AssetsInfoModel.mAssetsList and as its single mPriceInfo; num is
     * kept as a String, not a number.
     */
    public static class Assets extends MineBexBaseModel {
        @SerializedName("name")
        public String mName;
        @SerializedName("num")
        public String mNum;
        @SerializedName("target")
        public String mTarget;
        @SerializedName("tip")
        public AssetsTips mTips;
    }

    public static class AssetsTips extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }


    /**
     * Icon section whose items are the same Ads type that IconAdapter binds, plus a title, a
     * subtitle, a sub-tag icon and a sub-target.
     */
    public static class IconAdsTypeModel extends BaseSectionModel {
        @SerializedName("adsId")
        public String mAdsId;
        @SerializedName("eName")
        public String eName;
        @SerializedName("title")
        public String mTitle;
        @SerializedName("subTitle")
        public String mSubTitle;
        @SerializedName("subTag")
        public BaseIcon mSubTag;
        @SerializedName("items")
        public List<Ads> items;
        @SerializedName("subTarget")
        public String mSubTarget;
    }

    /**
     * Banner section: an ad slot id and its list of Ads.
     */
    public static class LoopBannerTypeModel extends BaseSectionModel {
        @SerializedName("adsId")
        public String mAdsId;
        @SerializedName("items")
        public List<Ads> items;
    }

    public static class OrderTypeModel extends BaseSectionModel {
        @SerializedName("title")
        public String mTitle;
        @SerializedName("target")
        public String mTartget;
        @SerializedName("items")
        public List<Order> mOrderList;

        /**
         * Order entry that extends BaseSectionModel; its int bandage value is 0 when the key is
         * missing.
         */
        public static class Order extends BaseSectionModel {
            @SerializedName("name")
            public String mName;
            @SerializedName("bandage")
            public int mBandage;
            @SerializedName("icon")
            public String mIcon;
            @SerializedName("target")
            public String mTarget;
        }
    }

    public static class AssetsInfoModel extends BaseSectionModel {
        @SerializedName("assetsItem")
        public List<Assets> mAssetsList;
        @SerializedName("priceInfo")
        public Assets mPriceInfo;
        @SerializedName("tips")
        public TipModel tipModel;
    }

    public static class GrowUpModel extends BaseSectionModel {
        @SerializedName("progress")
        public Progress mProgress;
        @SerializedName("icon")
        public String mIcon;
        @SerializedName("button")
        public Button mButton;
        @SerializedName("title")
        public String mTitle;
        @SerializedName("target")
        public String mTarget;

        /**
         * Three ints, each 0 when absent; nothing here enforces min ≤ cur ≤ max.
         */
        public static class Progress extends MineBexBaseModel {
            @SerializedName("max")
            public int mMax;
            @SerializedName("min")
            public int mMin;
            @SerializedName("cur")
            public int mCur;
        }

        public static class Button extends MineBexBaseModel {
            @SerializedName("title")
            public String mTitle;
            /**
             * JSON key showBubbleView maps to mShow and defaults to false.
             */
            @SerializedName("showBubbleView")
            public boolean mShow;
            @SerializedName("bubbleIcon")
            public BaseIcon bubbleIcon;
        }
    }

    public static class MemberInfoModel extends BaseSectionModel {
        @SerializedName("tel")
        public String mTel;
        @SerializedName("nick")
        public String mNick;
        @SerializedName("inviteCode")
        public String mInviteCode;
        @SerializedName("area")
        public Area mArea;
        @SerializedName("profileIcons")
        public List<Profile> mProfileList;
        @SerializedName("avatar")
        public String mAvatar;

        /**
         * These fields have no serialized name, so Gson reads them under the keys content and
         * target.
         */
        public static class Area extends MineBexBaseModel {
            public String content;
            public String target;
        }
    }
}
