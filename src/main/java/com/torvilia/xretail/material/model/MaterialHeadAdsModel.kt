/*
 * Holds a list of head ads for the material screen.
 */
package com.torvilia.xretail.material.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.model.MineBexBaseModel

class MaterialHeadAdsModel : MineBexBaseModel() {
    /**
     * Gson fills this list from the JSON key named here, not from the field name.
     */
    @SerializedName("xretail_48s")
    var materialHeadAds: List<Ads>? = null
}
