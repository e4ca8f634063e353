/*
 * Parses one response holding several ad slot lists, each bound to its JSON key through
 * @SerializedName. Every slot has a string key constant and a matching numeric id constant, and
 * this class reads only the keys.
 */
package com.torvilia.xretail.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class HomeAdsModel extends MineBexBaseModel {

    public final static String adBannerKey = "xretail_1s"; // 春，banner 位
    public final static int adBannerId = 1;

    public final static String adHotAreaKey = "xretail_7s"; // 夏，价格区
    public final static int adHotAreaId = 7;

    public final static String adFloatKey = "xretail_4s"; // 秋，banner 位
    public final static int adFloatId = 4;

    // 新的八个广告位
    public final static String adIconsKey = "xretail_9s";
    public final static int adIconsId = 9;

    /**
     * The capsule slot follows the same key and id pairing as the slots above, only with
     * upper-case constant names.
     */
    public final static String AD_CAPSULE_KEY = "xretail_24s";
    public final static int AD_CAPSULED_ID = 24;

    @SerializedName(adBannerKey)
    public List<Ads> mAdBanners;
    // 新的八个广告位
    @SerializedName(adIconsKey)
    public List<Ads> mAdIcons;

    @SerializedName(adHotAreaKey)
    public List<Ads> mAdHotArea;

    @SerializedName(adFloatKey)
    public List<Ads> mAdFloat;

    /**
     * Gson leaves a slot's list null, not empty, when its key is absent from the JSON, so readers
     * must check every list for null.
     */
    @SerializedName(AD_CAPSULE_KEY)
    public List<Ads> mAdCapsule;

}
