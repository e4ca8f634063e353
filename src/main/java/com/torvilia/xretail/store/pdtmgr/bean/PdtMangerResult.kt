package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 商品管理列表结果
 */
data class PdtMangerResult(
    @SerializedName("data")
    var data: PdtMangerData?,
    @SerializedName("success")
    var success: Boolean?
): MineBexBaseModel()
