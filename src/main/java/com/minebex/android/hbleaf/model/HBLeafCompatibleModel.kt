/*
 * Holds nullable Gson-bound text, color, link and content fields that leaf models inherit; each
 * stays null when its JSON key is absent.
 */
package com.minebex.android.hbleaf.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

open class HBLeafCompatibleModel :MineBexBaseModel(){
    @SerializedName("text")
    var text: String? = null

    @SerializedName("textColor")
    var textColor: String? = null

    @SerializedName("buttonTitleColor")
    var buttonTitleColor: String? = null

    @SerializedName("fillColor")
    var fillColor: List<String>? = null

    @SerializedName("backgroundColor")
    var backgroundColor: List<String>? = null

    @SerializedName("fillColors")
    var fillColors: List<String>? = null

    /**
     * HBLeafIconModel.url falls back to this value.
     */
    @SerializedName("tagUrl")
    var tagUrl: String? = null

    /**
     * Read by HBLeafModel.click as a navigation fallback.
     */
    @SerializedName("target")
    var target: String? = null

    @SerializedName("content")
    var content: String? = null
}
