/*
 * Gson-mapped model for the special sort option: label text and a sortType string, both nullable.
 */
package com.torvilia.xretail.search.home.request.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class SpecialSortModel(
        @SerializedName("text")
        var text: String?,
        @SerializedName("sortType")
        var sortType: String?
) : MineBexBaseModel()
