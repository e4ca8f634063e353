/*
 * Wraps the list of Ads that Gson reads from the xretail_38s key.
 */
package com.valsaro.minebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;

import java.util.List;

public class RetailAdsModel {

    @SerializedName("xretail_38s")
    public List<Ads> xretailAds;

}
