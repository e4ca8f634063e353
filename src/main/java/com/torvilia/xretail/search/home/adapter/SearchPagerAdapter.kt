package com.torvilia.xretail.search.home.adapter

/**
 * A pager adapter of the search page that gives each tab its title text (with its count);
 * SearchPagerSlidingTabStrip builds its tabs from it.
 */
interface SearchPagerAdapter {
    fun getTabTitle(position: Int): String
}
