/*
 * Normal brand category row filled by Gson, where index and extraInfo read differently named JSON
 * keys.
 */
package com.torvilia.xretail.sdk.model

import com.google.gson.annotations.SerializedName

data class BrandCateModel(
    @SerializedName("img")
    var img: String? = null,

    @SerializedName("brand")
    var brand: String? = null,

    @SerializedName("pinyin")
    var index: String? = null,

    @SerializedName("bid")
    var bid: String? = null,
    @SerializedName("frontText")
    var frontText: String? = null,

    @SerializedName("rearText")
    var extraInfo: String? = null,

    @SerializedName("target")
    var target: String? = null,

    @SerializedName("preNotice")
    var preNotice: String? = null

) : BaseBrandCate(BaseBrandCate.TYPE_NORMAL) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var isSelected = false
}
