package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 库存
 */
data class StockInfo(
    @SerializedName("num")
    var num: Int?,
    @SerializedName("prefix")
    var prefix: String? = ""
): MineBexBaseModel()
