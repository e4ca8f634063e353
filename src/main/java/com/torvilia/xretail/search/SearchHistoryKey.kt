package com.torvilia.xretail.search

/**
 * Preference keys of the search history, one list per search scene.
 */
object SearchHistoryKey {
    fun historyKey(searchScene: String?): String = "xr_search_history_" + (searchScene ?: "0")
}
