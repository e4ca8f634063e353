package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 描述: 商品管理-按钮配置model
 *
 */
data class BtnConfig(
    @SerializedName("desc")
    var desc: String?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("target")
    var target: String?,
    @SerializedName("disable")
    var disable: Boolean? = false
) : MineBexBaseModel()
