/*
 * Describes a paged batch-item response read from JSON through Gson's @SerializedName keys. It
 * carries a page number, a hasMore flag, a list of product-type entries, and the items on the
 * page. Each Item wraps one Detail, which groups the earn, price, sales and stock sub-objects with
 * text and image fields. Most fields are nullable, so readers must handle absent keys. The checked
 * flags on ProductType and Detail are var, so selection state can be changed on the parsed
 * objects.
 */
package com.torvilia.xretail.store.batchmanage.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.bizview.model.BizModel
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Because hasMore and page are nullable, a response without those keys gives null rather than
 * false or 0.
 */
data class BatchItemModel(
        @SerializedName("hasMore")
        val hasMore: Boolean?,
        @SerializedName("itemList")
        val itemList: List<Item>?,
        @SerializedName("page")
        val page: Int?,
        @SerializedName("productType")
        val productType: List<ProductType>?,
        @SerializedName("forceUseSubType")
        val forceUseSubType: Int?
) : MineBexBaseModel() {
    data class ProductType(
            @SerializedName("checked")
            var checked: Boolean = false,
            @SerializedName("title")
            val title: String?,
            @SerializedName("subType")
            val subType: Int?,
            var count: Int // 全部数量
    ) : MineBexBaseModel()

    /**
     * Detail is nullable, so an Item can exist with no detail.
     */
    data class Item(
            @SerializedName("detail")
            val detail: Detail?
    ) : BizModel()

    /**
     * statusImg is read from the JSON key statusImgV2. checked is the only field here without an
     * annotation and the only var.
     */
    data class Detail(
            @SerializedName("earnInfo")
            val earnInfo: EarnInfo?,
            @SerializedName("iid")
            val iid: String?,
            @SerializedName("img")
            val img: String?,
            @SerializedName("label")
            val label: String?,
            @SerializedName("priceInfo")
            val priceInfo: PriceInfo?,
            @SerializedName("salesInfo")
            val salesInfo: SalesInfo?,
            @SerializedName("statusImgV2")
            val statusImg: String?,
            @SerializedName("stockInfo")
            val stockInfo: StockInfo?,
            @SerializedName("target")
            val target: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("describeText")
            val describeText: String?,
            var checked: Boolean
    ) : MineBexBaseModel()

    data class EarnInfo(
            @SerializedName("prefix")
            val prefix: String?,
            @SerializedName("price")
            val price: Int?
    ) : MineBexBaseModel()

    data class PriceInfo(
            @SerializedName("price")
            val price: Int?
    ) : MineBexBaseModel()

    data class SalesInfo(
            @SerializedName("num")
            val num: Int?,
            @SerializedName("prefix")
            val prefix: String?
    ) : MineBexBaseModel()

    /**
     * StockInfo has the same num-and-prefix shape as SalesInfo, but the two are separate types.
     */
    data class StockInfo(
            @SerializedName("num")
            val num: Int?,
            @SerializedName("prefix")
            val prefix: String?
    ) : MineBexBaseModel()
}
