package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 描述: 商品管理-按钮配置model
 *
 */
data class Buttons(
    @SerializedName("mainBtns")
    var btnConfigs: List<BtnConfig>?,
    @SerializedName("moreBtns")
    var moreBtnConfigs: List<BtnConfig>?
) : MineBexBaseModel()
