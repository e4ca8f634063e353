/*
 * Gson-mapped data for a hot-product block: a description with a background image and three text
 * slots, plus a list of products. Every field is nullable, so a missing JSON key leaves null.
 */
package com.torvilia.xretail.home.model

import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class HotProductModel (
    @SerializedName("desc")
    val desc: DescModel?,
    @SerializedName("products")
    val products: List<Product>?,
    ): MineBexBaseModel() {

    data class DescModel(
        @SerializedName("bgImg")
        val bgImg: String?,
        @SerializedName("top")
        val top: HBLeafTextModel?,
        @SerializedName("center")
        val center: HBLeafTextModel?,
        @SerializedName("more")
        val more: HBLeafTextModel?
        ): MineBexBaseModel()

    /**
     * One entry per product, with image, price text, an optional badge and a raw target string.
     */
    data class Product(
        @SerializedName("productImg")
        val productImg: HBLeafIconModel?,
        @SerializedName("productPrice")
        val productPrice: HBLeafTextModel?,
        @SerializedName("badge")
        val badge: HBLeafTextModel?,
        @SerializedName("target")
        val target: String?
        ): MineBexBaseModel()

}
