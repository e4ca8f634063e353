package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 描述: 商品管理-赚信息model
 *
 */
data class EarnInfo(
    @SerializedName("prefix")
    var prefix: String?,
    @SerializedName("price")
    var price: Int?
) : MineBexBaseModel()
