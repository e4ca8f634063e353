/*
 * Gson model of the ad response that HomeAlertManager.refreshAlerts requests; its three lists feed
 * the splash, home and envelope alerts.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 广告位：xretail_6  启动页
 * 广告位：xretail_45  首页弹窗
 * 广告位：xretail_40  envelope 弹窗
 */

public class HomeAdsDialogModel extends MineBexBaseModel {
    @SerializedName("xretail_6s")
    public List<Ads> mAdSplash;

    @SerializedName("xretail_45s")
    public List<Ads> mAdHomePop;

    @SerializedName("xretail_40s")
    public List<Ads> mAdEnvelopePop;
}
