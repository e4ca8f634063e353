/*
 * Parses only the icon ad slot, using the JSON key that HomeAdsModel defines for its own mAdIcons
 * list.
 */
package com.torvilia.xretail.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 新的八个图标
 */
public class HomeAdIcons extends MineBexBaseModel{

    @SerializedName(HomeAdsModel.adIconsKey)
    public List<Ads> mAdIcons;
}
