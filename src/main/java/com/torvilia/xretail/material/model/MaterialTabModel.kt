/*
 * Holds a first-level tab response: a success flag and message wrap Data with the tab list, a
 * publish target and a selected position. Each MaterialTabData implements TabItem, so a tab strip
 * reads title, image, display type and badge from the parsed entry. The JSON key "type" fills
 * tabType, which is separate from the TabItem type property.
 */
package com.torvilia.xretail.material.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.torvilia.xretail.sdk.model.BaseIcon
import com.torvilia.xretail.sdk.view.strip.TabItem
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 一级tab数据结构
 */
data class MaterialTabModel(
        var success: Boolean,
        var message: String?,
        var data: Data?
) : MineBexBaseModel() {

    data class Data(
            var tabList: List<MaterialTabData>?,
            var publishTarget: String?,
            var selectedPosition: Int
    ) : MineBexBaseModel()

    data class MaterialTabData(
            var tabName: String?,
            var tabId: String?,
            var tabImg: BaseIcon?,
            var url: String?,
            @SerializedName("type") var tabType: String?,
            var showBadge: Boolean = false
    ) : MineBexBaseModel(), TabItem {
        /**
         * A null tabType gives false, because the comparison is against the literal "webview".
         */
        fun isH5(): Boolean {
            return TextUtils.equals(tabType, "webview")
        }

        /**
         * A null tabName gives an empty title instead of null.
         */
        override val pageTitle: String
            get() = tabName ?: ""

        override fun getImage(): BaseIcon? {
            return tabImg
        }

        // An image tab needs a positive size and a non-empty url
        override val type: Int get() {
            // For example, an icon sized 0x40 with a url falls back to defaultType.
            if (tabImg != null && tabImg!!.width > 0 && tabImg!!.height > 0 && !TextUtils.isEmpty(tabImg?.url)) {
                return TabItem.selectedType
            }
            return TabItem.defaultType
        }

        override fun showBadge(): Boolean {
            return showBadge
        }
    }
}
