/*
 * Gson model of a recommendation page: title, page track data, items, recom id, page number and
 * has_more flag. append merges a following page into this object, and RecomendItem describes one
 * recommended item.
 */
package com.valsaro.minebex.recommend.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.IconPromotion;

import java.util.List;

public class RecommendResult extends MineBexBaseModel {
    @SerializedName("recom_title")
    public String mTitle;
    @SerializedName("page_track_data")
    public String pageTrackData;
    @SerializedName("recom_items")
    public List<RecomendItem> mRecList;
    @SerializedName("recom_id")
    public String mRecomId;

    @SerializedName("page_num")
    public int page_num;
    @SerializedName("has_more")
    public boolean hasMore;

    /**
     * Only the title and items change. page_num, hasMore, mRecomId and pageTrackData keep this
     * page's values. Both item lists must be non-null, because addAll throws a
     * NullPointerException on a null argument or receiver.
     */
    public void append(RecommendResult result) {
        mTitle = result.mTitle;
        mRecList.addAll(result.mRecList);
    }

    //-----piece of RecommendResult-----
    public static class RecomendItem extends MineBexBaseModel {
        public static final String ICON_HOT_SALE = "hot";
        public static final String ICON_AD = "guanggao";

        public long iid;
        public String img;

        public String sale_tip;
        public int discount;
        public int price;
        public int price_ori;
        public int sale_num;
        public String event_type;
        public String title;
        public List<IconPromotion> icon_promotions;

        @SerializedName("recom_id")
        public String mRecomId;

        @Deprecated
        public boolean is_clud_card_new_member;

        @Expose
        @SerializedName("ads_tag")
        public String adsTagType;

        @SerializedName("captain_cms_prefix")
        public String mCmsPrefix;
        @SerializedName("captain_cms_desc")
        public String mCmsDesc;
        @SerializedName("cms_price")
        public int mCmsPrice;

        @SerializedName("pintuan_type")
        public String mPintuanType;

        @SerializedName("item_track_data")
        public String itemTrackData;

        public int privilege;

        public String getTitle(){
            return title;
        }

        public String getUrl(){
            return img;
        }

        public int getPrice(){
            return price;
        }

        public int getOriPrice(){
            return price_ori;
        }

        @Override
        public String analyseId() {
            return Long.toString(iid);
        }

        /**
         * Returns the raw item_track_data string from the response, which may be null when the key
         * is absent.
         */
        @Override
        public String analyseIdTrackData() {
            return itemTrackData;
        }
    }
    //-----piece of RecommendResult-----
}
