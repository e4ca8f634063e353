/*
 * Maps a title bar's JSON through Gson key names: a title and optional right-side buttons.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreTitle(
        @SerializedName("rightButtons") val rightButtons: List<RightButton>?,
        @SerializedName("title") val title: String?
) : MineBexBaseModel() {
    /**
     * Each button's border is a non-null Boolean; color, icon, target and text may be null.
     */
    data class RightButton(
            @SerializedName("border") val border: Boolean,
            @SerializedName("color") val color: String?,
            @SerializedName("icon") val icon: String?,
            @SerializedName("target") val target: String?,
            @SerializedName("text") val text: String?
    ) : MineBexBaseModel()
}
