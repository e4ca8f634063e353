/*
 * Pairs a nullable keyword with a mutable selected flag, and nothing more.
 */
package com.torvilia.xretail.search.home.params

class SearchParams(
    var keyWord: String?,
    var selected: Boolean
)
