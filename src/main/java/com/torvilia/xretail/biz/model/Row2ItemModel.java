/*
 * Gson-mapped item card model that exposes its parsed fields through ItemDisplayInfo,
 * PromotionPriceProvider and TagsProvider, so views can read it through those interfaces. It also
 * takes part in place syncing. getContent reports whether this item has content for place 0
 * (promotion) or place 1 (tags). PlaceAware.syncShowPlaces pairs items and writes the combined
 * result back through setShowPlace, and showPlace later returns those stored flags. The show flags
 * only hold a synced value after a sync has run over the list that contains this item.
 */
package com.torvilia.xretail.biz.model;

import android.text.TextUtils;

import com.torvilia.xretail.biz.model.base.ItemDisplayInfo;
import com.torvilia.xretail.biz.model.base.PromotionPriceProvider;
import com.torvilia.xretail.biz.model.base.Row2ItemTag;
import com.torvilia.xretail.biz.model.base.TagsProvider;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class Row2ItemModel extends CommonBizBean implements
        ItemDisplayInfo,
        PromotionPriceProvider,
        TagsProvider {

    @SerializedName("target")
    public String target;

    @SerializedName("img")
    public String img;

    // 专场的保底图 左上角图片

    @SerializedName("activityIcon")
    public BaseIcon activityIcon;

    @SerializedName("title")
    public String title;

    /**
     * The JSON key titlePrefixIcon is mapped to titleTag, which getTitleTag returns.
     */
    @SerializedName("titlePrefixIcon")
    public BaseIcon titleTag;

    @SerializedName("buyInfo")
    public String buyInfo;

    /**
     * The image-bottom icon and description are returned as the brand marking by
     * getBrandMarkingIcon and getBrandMarkingDesc.
     */
    @SerializedName("imageBottomIcon")
    public BaseIcon imageBottomIcon;

    @SerializedName("imageBottomDesc")
    public String imageBottomDesc;

    @SerializedName("price")
    public int price;

    @SerializedName("retailPrice")
    public int retailPrice;

    @SerializedName("tagList")
    public List<Row2ItemTag> tags;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("brandTarget")
    public String brandTarget;

    @SerializedName("stockDesc")
    public String stockDesc;

    @SerializedName("stockStatus")
    public int stockStatus;

    @SerializedName("itemStatus")
    public int itemStatus;

    @SerializedName("iid")
    public String iid;

    /**
     * Track data may arrive under either of these two keys, and analyseIdTrackData checks
     * item_track_data first.
     */
    @SerializedName("item_track_data")
    public String item_track_data;

    @SerializedName("itemTrackData")
    public String itemTrackData;

    /**
     * Parsed from the promotion key and null when that key is absent; getPromotionIcon and
     * getPromotionPrice turn null into null and 0.
     */
    @SerializedName("promotion")
    public SalePriceBean salePriceBean;

    @SerializedName("eventId")
    public String eventId;

    public String pageTrackData = "default";

    // 自己设置属性
    public boolean showPromotionPlace;
    /**
     * Both show flags start false and are written by setShowPlace, which PlaceAware.syncShowPlaces
     * calls for each place type.
     */
    public boolean showTagsPlace;

    public static class SalePriceBean extends MineBexBaseModel {
        @SerializedName("priceIcon")
        public BaseIcon priceIcon;
        @SerializedName("price")
        public int price;
        @SerializedName("cmsPrefix")
        public String cmsPrefix;
    }

    @Override
    public String analyseId() {
        return iid;
    }

    @Override
    public String analyseIdTrackData() {
        // Returns the first non-empty value of item_track_data and itemTrackData, else the literal
        // default; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(item_track_data)){
            return item_track_data;
        }

        if (!TextUtils.isEmpty(itemTrackData)){
            return itemTrackData;
        }

        return "default";
    }

    @Override
    public boolean getContent(int placeType) {
        switch (placeType) {
            case 0:
                // Promotion counts as content when there is an icon or a non-zero price. For
                // example, with no promotion object the getters give null and 0, so the result is
                // false. Tags count as content when the list is non-empty. Any other place,
                // including 2 from PLACE_TYPES, has no content.
                return getPromotionIcon() != null || getPromotionPrice() != 0;
            case 1:
                return StringUtils.isNotEmpty(getTags());
        }
        return false;
    }

    @Override
    public boolean showPlace(int placeType) {
        switch (placeType) {
            case 0:
                return showPromotionPlace;
            case 1:
                return showTagsPlace;
        }
        return false;
    }

    @Override
    public void setShowPlace(boolean hasContent, int placeType) {
        // Place 0 sets the promotion flag and returns. Place 1 breaks out of the switch and sets
        // the tags flag below it. Any other place is ignored.
        switch (placeType) {
            case 0:
                showPromotionPlace = hasContent;
                return;
            case 1:
                break;
            default:
                return;
        }
        showTagsPlace = hasContent;
    }

    @Override
    public BaseIcon getTitleTag() {
        return titleTag;
    }

    @Override
    public String getBuyInfo() {
        return buyInfo;
    }

    @Override
    public List<Row2ItemTag> getTags() {
        return tags;
    }

    @Override
    public BaseIcon getPromotionIcon() {
        return salePriceBean == null ? null : salePriceBean.priceIcon;
    }

    @Override
    public int getPromotionPrice() {
        return salePriceBean == null ? 0 : salePriceBean.price;
    }

    @Override
    public BaseIcon getActivityIcon() {
        return activityIcon;
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBrandMarkingDesc() {
        return imageBottomDesc;
    }

    @Override
    public BaseIcon getBrandMarkingIcon() {
        return imageBottomIcon;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getBrandTarget() {
        return brandTarget;
    }

    @Override
    public String getStockDesc() {
        return stockDesc;
    }

    @Override
    public int getItemStatus() {
        return itemStatus;
    }

    @Override
    public int getStockStatus() {
        return stockStatus;
    }
}
