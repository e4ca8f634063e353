/*
 * Drives a sort bar of complex, price, sold and brand options, using views looked up once from the
 * given layout. The click listeners hold the bar and share its selectedOption and sortDirection. A
 * tap on a new option calls resetColors, highlights that option's label, records the option and
 * posts a SearchIndex event on the default EventBus. Only the price option toggles on repeat taps;
 * the others ignore taps on the option already selected.
 */
package com.torvilia.xretail.search.home.manager.sort

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.home.params.SearchIndex
import com.torvilia.xretail.search.home.params.SearchPlaceholder
import de.greenrobot.event.EventBus

/**
 * 通用查询条(带综合查询)
 */
class SortBar(private var context: Context?, private val view: View) {

    val complexView: TextView = view.findViewById(R.id.search_sort_complex)
    val priceContainer: LinearLayout = view.findViewById(R.id.search_sort_price_container)

    val priceView: TextView = view.findViewById(R.id.search_sort_price)
    val priceArrow: ImageView = view.findViewById(R.id.sort_price_arrow)

    val soldContainer: LinearLayout = view.findViewById(R.id.search_sort_sold_container)
    val soldView: TextView = view.findViewById(R.id.search_sort_sold)

    val brandContainer: LinearLayout = view.findViewById(R.id.search_brand_container)
    val brandView: TextView = view.findViewById(R.id.search_brand)

    val filterContainer: LinearLayout = view.findViewById(R.id.search_sort_filter_container)
    val filterView: TextView = view.findViewById(R.id.search_sort_filter)
    val filterIcon: ImageView = view.findViewById(R.id.sort_filter_icon)


    val selectedColor = Color.parseColor("#FF1940")
    val normalColor = Color.parseColor("#333333")

    /**
     * Holds one of the OPTION_ constants and starts as OPTION_COMPLEX, so a first tap on the
     * complex label posts nothing.
     */
    var selectedOption: Int = OPTION_COMPLEX

    /**
     * 价格排序方向：0 未排序，1 升序，2 降序
     */
    var sortDirection: Int = 0

    /**
     * 价格排序点击事件
     */
    class SalesSortListener(private val sortBar: SortBar) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Coming from another option, resetColors also sets sortDirection to 0, so the first
            // price tap is always ascending. Example: with complex selected, a price tap moves
            // direction 0 to 1 and posts SearchIndex(1). Another tap moves 1 to 2 and posts
            // SearchIndex(2). A third tap goes back to 1.
            if (sortBar.selectedOption != OPTION_PRICE) {
                sortBar.resetColors()
            }
            sortBar.priceView.setTextColor(sortBar.selectedColor)
            // Any sortDirection other than 0, 1 or 2 lands in the empty branch, which leaves the
            // arrow as it is and posts no event, though the price label is still highlighted and
            // selected.
            when (sortBar.sortDirection) {

                0, 2 -> {
                    sortBar.priceArrow.setImageResource(R.drawable.xr_search_sort_asc)
                    sortBar.sortDirection = 1
                    EventBus.getDefault().post(SearchIndex(1))
                    AnalyticsTracker.trackEvent("event_click", "e_name", "搜索结果页面_价格排序项点击", "type", "升序")
                }

                1 -> {
                    sortBar.priceArrow.setImageResource(R.drawable.xr_search_sort_dasc)
                    sortBar.sortDirection = 2
                    EventBus.getDefault().post(SearchIndex(2))
                    AnalyticsTracker.trackEvent("event_click", "e_name", "搜索结果页面_价格排序项点击", "type", "降序")
                }

                else -> {

                }
            }

            sortBar.selectedOption = OPTION_PRICE


        }
    }

    class SalesListener(private val sortBar: SortBar) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A tap on the option already selected returns before any repaint, event or analytics
            // call, so it posts no duplicate search.
            if (sortBar.selectedOption == OPTION_SOLD) {
                return
            }
            sortBar.resetColors()
            sortBar.soldView.setTextColor(sortBar.selectedColor)
            sortBar.selectedOption = OPTION_SOLD
            EventBus.getDefault().post(SearchIndex(5))
            AnalyticsTracker.trackEvent("event_click", "e_name", "搜索结果页面_销量排序点击")
        }
    }

    class DefaultSortListener(private val sortBar: SortBar) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (sortBar.selectedOption == OPTION_COMPLEX) {
                return
            }
            sortBar.resetColors()
            sortBar.complexView.setTextColor(sortBar.selectedColor)
            sortBar.selectedOption = OPTION_COMPLEX
            EventBus.getDefault().post(SearchIndex(0))
            AnalyticsTracker.trackEvent("event_click", "e_name", "搜索结果页面_综合排序点击")
        }
    }

    class ShowFilterListener(private val sortBar: SortBar) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Highlights brandView and records OPTION_OPTION; unlike the other sort listeners, it
            // logs no analytics event.
            if (sortBar.selectedOption == OPTION_OPTION) {
                return
            }
            sortBar.resetColors()
            sortBar.brandView.setTextColor(sortBar.selectedColor)
            sortBar.selectedOption = OPTION_OPTION
            EventBus.getDefault().post(SearchIndex(15))
        }
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Touches no bar state, so selectedOption and the highlighted label stay as they were.
            EventBus.getDefault().post(SearchPlaceholder())
            AnalyticsTracker.trackEvent("event_click", "e_name", "搜索结果页面_筛选按钮点击")
        }
    }

    /**
     * Besides the colors, this restores the neutral price arrow and sets sortDirection to 0, so
     * leaving price and coming back starts ascending again.
     */
    fun resetColors() {
        complexView.setTextColor(normalColor)
        priceView.setTextColor(normalColor)
        priceArrow.setImageResource(R.drawable.xr_search_sort_none)
        sortDirection = 0
        soldView.setTextColor(normalColor)
        brandView.setTextColor(normalColor)
    }

    companion object {
        const val OPTION_COMPLEX = 0

        const val OPTION_PRICE = 1

        const val OPTION_SOLD = 2

        const val OPTION_OPTION = 3
    }
}
