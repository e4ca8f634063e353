/*
 * Groups the product, header tip, title, subtitle, distribution and moment-sync data for
 * publishing; Gson maps the JSON keys productInfo and headerTip onto model and tip.
 */
package com.torvilia.xretail.store.selfproduct.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class SelfProductPublishRequestModel(
    @SerializedName("productInfo")
    var model: SelfProductPublishModel?,
    @SerializedName("headerTip")
    var tip: String?,
    var title: String?,
    var subtitleInfo: SubtitleInfo?,
    var distInfo: DistInfo?,
    var syncMomentArea: SyncMomentArea?
) : MineBexBaseModel()
