package com.torvilia.xretail.search.home.params

/**
 * Asks the search page to search keyword, or to open url instead when it is not empty
 * (a recent, recommended or suggested word was tapped).
 */
class SearchRequestEvent(var keyword: String, var url: String? = null)
