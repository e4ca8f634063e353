/*
 * Holds one mutable integer index, with no behaviour of its own.
 */
package com.torvilia.xretail.search.home.params

class SearchIndex (var index: Int)
