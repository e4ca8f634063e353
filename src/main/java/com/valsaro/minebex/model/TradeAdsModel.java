/*
 * Order-page ads payload read by Gson: a banner ad list plus the tip's icon, text, click CMS value
 * and target.
 */
package com.valsaro.minebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;

import java.util.List;

/**
 * Ads of the order pages, posted as an event once loaded.
 */
public class TradeAdsModel extends MineBexBaseModel {
    /**
     * The JSON key differs from the field name, so renaming the field is safe but changing the key
     * breaks parsing.
     */
    @Expose
    @SerializedName("xretail_27s")
    public List<Ads> mOrderListBannerAds;
    @Expose
    @SerializedName("tip_icon")
    public String mTipIcon;
    @Expose
    @SerializedName("tip_text")
    public String mTipText;
    @Expose
    @SerializedName("tip_click_cms")
    public String mTipClickCms;
    @Expose
    @SerializedName("tip_target")
    public String mTipTarget;
}
