/*
 * Holds a list of Ads that Gson reads from the JSON key xretail_41s into loopModel.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreAdsModel(
        @SerializedName("xretail_41s")
        var loopModel: List<Ads>?
): MineBexBaseModel()
