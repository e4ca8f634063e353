/*
 * Gson model that holds the list of splash ads read from the splash_ads key.
 */
package com.torvilia.xretail.compat.module.splashads;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SplashAds extends MineBexBaseModel {
    @SerializedName("splash_ads")
    public List<SplashAdsModel> modelList;
}
