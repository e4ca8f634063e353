/*
 * Gson-mapped data holder that pairs a serialized target string with its text.
 */
package com.torvilia.xretail.biz.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class PromotionItemBean(
    @SerializedName("target")
    var target: String,
    @SerializedName("text")
    var text: String
) : MineBexBaseModel()
