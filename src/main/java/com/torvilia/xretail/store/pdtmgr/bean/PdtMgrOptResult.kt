package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 结果
 */
data class PdtMgrOptResult(
    @SerializedName("message")
    var message: String?,
    @SerializedName("success")
    var success: Boolean?
): MineBexBaseModel()
