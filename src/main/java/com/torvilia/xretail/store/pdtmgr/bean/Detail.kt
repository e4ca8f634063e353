package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.bizview.model.BizModel

/**
 * 描述: 商品管理-商品详情
 *
 */
data class Detail(
        @SerializedName("iid")
        var iid: String?,
        @SerializedName("img")
        var img: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("target")
        var target: String?,
        @SerializedName("salesInfo")
        var salesInfo: SalesInfo?,
        @SerializedName("stockInfo")
        var stockInfo: StockInfo?,
        @SerializedName("priceInfo")
        var priceInfo: PriceInfo?,
        @SerializedName("earnInfo")
        var earnInfo: EarnInfo?,
        @SerializedName("buttons")
        var buttons: Buttons?,
        @SerializedName("warning")
        var warning: String?,
        @SerializedName("describeText")
        var describeText: String?,
        @SerializedName("checkStatusText")
        var checkStatusText: String?,
        @SerializedName("checkFailedTip")
        var checkFailedTip: CheckFailedTip?,
        @SerializedName("label")
        var label: String?,
        @SerializedName("labelBackgroundColor")
        var labelBackgroundColor: String?,
        @SerializedName("statusImgV2")
        val statusImg: String?,
        @SerializedName("commission")
        val commission: String?

): BizModel()
