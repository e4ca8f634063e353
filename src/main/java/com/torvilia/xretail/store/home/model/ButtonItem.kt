/*
 * Holds one Gson-mapped button from the server: its icon, shared count, text, numeric type and a
 * style that defaults to STYLE_STROKE when built in Kotlin without one; the type is expected to
 * match a type constant in the companion.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 按钮 item
 */
data class ButtonItem(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("sharedNum")
    val sharedNum: Int?,
    @SerializedName("style")
    val style: String = STYLE_STROKE,
    @SerializedName("text")
    val text: String?,
    @SerializedName("type")
    val type: Int?,
) : MineBexBaseModel() {

    /**
     * The tag comes from type alone, so buttons with the same type get the same tag, and a null
     * type yields buttonContainer_null.
     */
    fun generateViewTag(): String {
        return "buttonContainer_${type}"
    }

    companion object {
        const val STYLE_STROKE = "stroke"
        const val STYLE_FILL = "fill"

        /**
         * 推荐到相册
         */
        const val STORE_RECORD_TO_ALBUM_TYPE = 1

        /**
         * 转发
         */
        const val STORE_SHARE_TYPE = 2

        /**
         * 推广
         */
        const val STORE_PROMOTE_TYPE = 3
    }
}
