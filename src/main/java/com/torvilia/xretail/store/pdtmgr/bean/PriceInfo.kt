package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 价格
 */
data class PriceInfo(
        @SerializedName("price")
        var price: Int?
): MineBexBaseModel()
