package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 商品管理列表数据
 */
data class PdtMangerData(
    @SerializedName("hasMore")
    var hasMore: Boolean?,
    @SerializedName("itemCount")
    var itemCount: String?,
    @SerializedName("itemList")
    var itemList: List<PdtMangerItem>?,
    @SerializedName("page")
    var page: Int?,
    @SerializedName("topRightMenu")
    var topRightMenu: TopRightMenu?,
    @SerializedName("emptyInfo")
    var emptyInfo: EmptyInfo?
): MineBexBaseModel()
