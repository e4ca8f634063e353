/*
 * Holds one mutable, non-null search keyword string, with no other behaviour.
 */
package com.torvilia.xretail.search.home.params

class SearchKeyword(var searchKeyWord: String)
