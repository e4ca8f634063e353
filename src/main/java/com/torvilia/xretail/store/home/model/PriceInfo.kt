/*
 * Carries Gson-mapped price display data: prefix, cashback, tip, target text and text color around
 * an integer price.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Only price is a non-nullable Int; every other field is an optional String.
 */
data class PriceInfo(
    @SerializedName("pricePrefix") val pricePrefix: String?,
    @SerializedName("cashback") val cashback: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("priceTip") val priceTip: String?,
    @SerializedName("target") val target: String?,
    @SerializedName("targetDesc") val targetDesc: String?,
    @SerializedName("textColor") val textColor: String?,
) : MineBexBaseModel()
