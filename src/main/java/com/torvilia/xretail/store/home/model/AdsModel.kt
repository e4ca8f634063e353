package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 零售门店 ad model
 */
data class AdsModel(
    @SerializedName("xretail_47s")
    var alertAds: List<Ads>,
) : MineBexBaseModel()
