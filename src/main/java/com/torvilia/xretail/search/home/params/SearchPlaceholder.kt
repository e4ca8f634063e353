/*
 * An empty class with no fields or methods, so instances carry only their type.
 */
package com.torvilia.xretail.search.home.params

class SearchPlaceholder
