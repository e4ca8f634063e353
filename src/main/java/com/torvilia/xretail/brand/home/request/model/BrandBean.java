/*
 * Holds the brand header data that Gson fills from the brandInfo object of the brand page
 * response. Nested classes mirror the sub-objects: follow state, warnings, first-order and
 * pay-back notes, service and qualification entries, promotions and tags. Each @SerializedName
 * string must match the server key exactly. A field with no annotation, as in BrandTag, takes its
 * JSON key from its own name. MengIcon and MengDetail also carry Parcelable support so they can be
 * passed through Android parcels.
 */
package com.torvilia.xretail.brand.home.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandBean extends MineBexBaseModel {
    @SerializedName("brandId")
    public String brandId;

    @SerializedName("brandMengIcon")
    public MengIcon mengIcon;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("titlePrefixIcon")
    public List<BaseIcon> titlePrefixIcons;

    @SerializedName("brandIcon")
    public String brandIcon;

    @SerializedName("preNotice")
    public String preNotice; //预热提示

    @SerializedName("productNum")
    public int productNum;//宝贝个数

    @SerializedName("intro")
    public String intro;

    @SerializedName("brandWarning")
    public Warning warning;

    @SerializedName("firstOrder")
    public FirstOrder firstOrder;

    @SerializedName("payBack")
    public PayBack payBack;

    @SerializedName("gmtBegin")
    public long gmtBegin;

    @SerializedName("gmtEnd")
    public long gmtEnd;

    @SerializedName("logistics")
    public Logistics logistics;

    @SerializedName("productNumDesc")
    public String productNumDesc;

    @SerializedName("notifyTarget")
    public String notifyTarget;

    @SerializedName("score")
    public String score;

    @SerializedName("flags")
    public List<Flag> flags;

    /**
     * Mapped from "followButton". The params map holds string pairs as received.
     */
    @SerializedName("followButton")
    public FollowButton mFollowButton;

    @SerializedName("services")
    public List<ServicesBean> services;

    @SerializedName("qualify")
    public QualifyBean qualify;

    @SerializedName("hotBrandInfo")
    public HotBrandInfo mHotBrandInfo;

    @SerializedName("promotionArea")
    public PromotionArea promotionArea;

    /**
     * The server key uses snake case, unlike its neighbours.
     */
    @SerializedName("extra_flags")
    public List<BrandTag> extraFlags;

    @SerializedName("hideTime")
    public boolean hideTime;

    public static class FollowButton extends MineBexBaseModel {
        @SerializedName("followed")
        public boolean followed;
        @SerializedName("params")
        public HashMap<String, String> params;
    }

    public static class Logistics extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
    }


    public static class FirstOrder extends MineBexBaseModel {
        @SerializedName("icon")
        public String icon;

        @SerializedName("content")
        public String content;
    }

    public static class Warning extends MineBexBaseModel {
        @SerializedName("icon")
        public String icon;

        /**
         * The JSON key "text" lands in the field named content.
         */
        @SerializedName("text")
        public String content;

        @SerializedName("target")
        public String target;

    }

    public static class PayBackItem extends MineBexBaseModel {
        @SerializedName("type")
        public String type;

        @SerializedName("content")
        public String content;

        @SerializedName("target")
        public String target;
    }

    public static class PayBack extends MineBexBaseModel {
        @SerializedName("icon")
        public BaseIcon icon;

        /**
         * Each item keeps its own type, content and target.
         */
        @SerializedName("items")
        public List<PayBackItem> mBackItems;
    }

    public static class Flag extends MineBexBaseModel {
        @SerializedName("url")
        public String url;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;
    }

    public static class QualifyBean extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        @SerializedName("target")
        public String target;
    }

    public static class ServicesBean extends MineBexBaseModel {
        @SerializedName("image")
        public String image;

        @SerializedName("title")
        public String title;

        @SerializedName("info")
        public String info;

        /**
         * Mapped from "detail", whose "descList" array fills mDetailBeans.
         */
        @SerializedName("detail")
        public ServiceDetail detail;
    }

    public static class ServiceDetail extends MineBexBaseModel {
        @SerializedName("descList")
        public ArrayList<DetailBean> mDetailBeans;
    }

    public static class PromotionArea extends MineBexBaseModel {

        @SerializedName("title")
        public String title;

        @SerializedName("icon")
        public String icon;

        @SerializedName("target")
        public String target;

        /**
         * The items use PromotionItem, which has plain int flags such as showArrow rather than
         * booleans.
         */
        @SerializedName("promotions")
        public List<PromotionItem> promotions;


        /**
         * Unlike the other nested models, this class does not extend MineBexBaseModel.
         */
        public static final class PromotionItem {
            /**
             * 活动类型
             */
            @SerializedName("type")
            public int type;
            @SerializedName("title")
            public String title;
            @SerializedName("elements")
            public List<String> elements;
            /**
             * 是否显示右侧箭头跳转
             */
            @SerializedName("showArrow")
            public int showArrow;
            @SerializedName("target")
            public String target;

        }
    }


    /**
     * Carries one icon, a single content line, a list of lines and a list of avatar strings.
     */
    public static class HotBrandInfo extends MineBexBaseModel {
        @SerializedName("icon")
        public BaseIcon mIcon;
        @SerializedName("content")
        public String mContent;

        @SerializedName("contents")
        public List<String> mContents;

        @SerializedName("avatars")
        public List<String> mAvatars;
    }


    /**
     * Adds a "detail" object to BaseIcon while inheriting its parcel handling.
     */
    public static class MengIcon extends BaseIcon {

        @SerializedName("detail")
        public MengDetail mMengDetail;

        /**
         * Restores the icon state through BaseIcon's parcel constructor.
         */
        protected MengIcon(Parcel in) {
            super(in);
        }

        public static class MengDetail extends MineBexBaseModel implements Parcelable {
            @SerializedName("title")
            public String title;
            @SerializedName("desc")
            public String desc;

            /**
             * Reads title and then desc. This must follow the same order as writeToParcel, or the
             * two strings come back swapped.
             */
            protected MengDetail(Parcel in) {
                title = in.readString();
                desc = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because the object holds only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(desc);
            }

            /**
             * Android looks up this static CREATOR to rebuild MengDetail from a parcel. newArray
             * serves typed arrays.
             */
            public static final Creator<MengDetail> CREATOR = new Creator<MengDetail>() {
                @Override
                public MengDetail createFromParcel(Parcel in) {
                    return new MengDetail(in);
                }

                @Override
                public MengDetail[] newArray(int size) {
                    return new MengDetail[size];
                }
            };
        }

    }

    /**
     * No field here is annotated, so the JSON keys are exactly content, textColor, backgroundColor
     * and borderColor.
     */
    public static class BrandTag extends MineBexBaseModel {

        public String content;
        /**
         * 文字颜色
         */
        public String textColor;
        /**
         * 底色
         */
        public String backgroundColor;
        /**
         * 边框颜色
         */
        public String borderColor;
    }
}
