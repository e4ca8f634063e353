/*
 * Carries title, desc and target strings, mapped to JSON keys by Gson names.
 */
package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Fields default to empty, yet accept null.
 */
data class EmptyInfo(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("target")
    var target: String? = ""
) : MineBexBaseModel()
