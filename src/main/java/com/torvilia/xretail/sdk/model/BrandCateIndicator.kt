/*
 * Indicator row type carrying only an optional preNotice text from JSON.
 */
package com.torvilia.xretail.sdk.model

import com.google.gson.annotations.SerializedName

data class BrandCateIndicator(
    @SerializedName("preNotice")
    var preNotice: String? = null
) : BaseBrandCate(BaseBrandCate.TYPE_INDICATE)
