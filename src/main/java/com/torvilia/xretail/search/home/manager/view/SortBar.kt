package com.torvilia.xretail.search.home.manager.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The sort bar of the search page under the names the page uses. It is the sort bar of
 * manager.sort (the same views, options and events), reached through these names:
 * default = complex, sales = sold (index 5), price (1 ascending / 2 descending), the brand option
 * (15), and the filter entry that opens the drawer.
 */
class SortBar(context: Context?, view: View) {

    private val bar = com.torvilia.xretail.search.home.manager.sort.SortBar(context, view)

    val defaultSortText: TextView get() = bar.complexView
    val priceSortButton: View get() = bar.priceContainer
    val priceSortText: TextView get() = bar.priceView
    val priceSortArrow: ImageView get() = bar.priceArrow
    val salesSortButton: View get() = bar.soldContainer
    val hotSortText: TextView get() = bar.soldView
    val filterButton: View get() = bar.brandContainer
    val soldSortText: TextView get() = bar.brandView
    val clickBlocker: View get() = bar.filterContainer
    val filterText: TextView get() = bar.filterView
    val filterIcon: ImageView get() = bar.filterIcon

    val selectedColor: Int get() = bar.selectedColor
    val normalColor: Int get() = bar.normalColor

    /** 0 default, 1 price, 2 sales, 3 brand option (the options of manager.sort.SortBar). */
    var selectedSort: Int
        get() = bar.selectedOption
        set(value) {
            bar.selectedOption = value
        }

    /** 0 unsorted, 1 ascending, 2 descending. */
    var priceSortMethod: Int
        get() = bar.sortDirection
        set(value) {
            bar.sortDirection = value
        }

    fun resetSortState() {
        bar.resetColors()
    }

    inner class DefaultSortListener : View.OnClickListener by com.torvilia.xretail.search.home.manager.sort.SortBar.DefaultSortListener(bar)

    inner class PriceSortListener : View.OnClickListener by com.torvilia.xretail.search.home.manager.sort.SortBar.SalesSortListener(bar)

    inner class SalesSortListener : View.OnClickListener by com.torvilia.xretail.search.home.manager.sort.SortBar.SalesListener(bar)

    inner class ShowFilterListener : View.OnClickListener by com.torvilia.xretail.search.home.manager.sort.SortBar.ShowFilterListener(bar)

    object NoOpClickListener : View.OnClickListener by com.torvilia.xretail.search.home.manager.sort.SortBar.NoOpClickListener
}
