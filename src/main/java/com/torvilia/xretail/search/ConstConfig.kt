package com.torvilia.xretail.search

import com.google.gson.annotations.SerializedName
import com.torvilia.xretail.sdk.config.ConfigManager

/**
 * Search settings from the app config (ConfigManager service): the route parameters that stay
 * search arguments, and the page the guide button of the results opens.
 */
class ConstConfig {
    @SerializedName("search_transparent_exclude_params")
    @JvmField
    var excludeParams: List<String>? = null

    @SerializedName("search_guide_url")
    @JvmField
    var guideUrl: String? = null

    companion object {
        private fun service(): ConstConfig? = ConfigManager.getService(ConstConfig::class.java)

        /** Route parameter names that go into the search arguments; none when not configured. */
        fun getSearchTransparentExcludeParams(): List<String> = service()?.excludeParams ?: emptyList()

        /** Target of the guide button; null hides it. */
        fun getSearchGuideUrl(): String? = service()?.guideUrl
    }
}
