/*
 * Drives a row of sort controls (overall, sales, price, update time). Each view's sort status and
 * label are stored as view tags. A click does not change the selection itself; it posts a
 * SortStatus on the default EventBus. The selection and the price arrow change only when
 * applySortStatus is later called with a status. Price is the only control that toggles: clicking
 * it again switches between ascending and descending, based on the current sortType.
 */
package com.torvilia.xretail.brand.home.manager.tabbar.subholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.model.MineBexBaseModel
import de.greenrobot.event.EventBus

/**
 * 品牌排序holder
 */
class BrandDetailTabSortHolder(mRootView: View, private val compact: Boolean) {

    /**
     * 品牌排序模型
     */
    data class SortStatus(val status: String, val label: String = "") : MineBexBaseModel() {
        /**
         * The price container never gets a view_status tag, so PRICE_UP and PRICE_DOWN never match
         * a view in applySortStatus and are handled by its fallback branch.
         */
        companion object {
            const val NORMAL = "normal"
            const val SALE_DOWN = "saleDown"
            const val UPDATE_TIME_DOWN = "updateTimeDown"
            const val PRICE_UP = "priceUp"
            const val PRICE_DOWN = "priceDown"
        }
    }

    private val rootView = mRootView
    /**
     * Set only through applySortStatus. The price click handler reads it to pick the next
     * direction. Its starting value, NORMAL, matches the overall view that init selects.
     */
    var sortType = SortStatus.NORMAL
        private set
    /**
     * selectSortView iterates over this list to move the selection.
     */
    private val sortViews = ArrayList<View>()
    private val complexTextView = rootView.findViewById<TextView>(R.id.brand_sort_complex)
    private val soldTextView = rootView.findViewById<TextView>(R.id.brand_sort_sold)
    private val priceContainer = rootView.findViewById<View>(R.id.brand_sort_price_container)
    private val priceTextView = rootView.findViewById<TextView>(R.id.brand_sort_price)
    private val priceArrow = rootView.findViewById<ImageView>(R.id.sort_price_arrow)
    private val timeTextView = rootView.findViewById<TextView>(R.id.brand_sort_time)

    init {
        sortViews.clear()
        sortViews.add(complexTextView)
        sortViews.add(soldTextView)
        sortViews.add(priceContainer)
        sortViews.add(timeTextView)

        // Only these three views are tagged with a status. The price container gets just a text
        // tag.
        complexTextView.setTag(R.id.view_status, SortStatus.NORMAL)
        complexTextView.setTag(R.id.view_text, "全部")
        soldTextView.setTag(R.id.view_status, SortStatus.SALE_DOWN)
        soldTextView.setTag(R.id.view_text, soldTextView.text.toString())
        timeTextView.setTag(R.id.view_status, SortStatus.UPDATE_TIME_DOWN)
        timeTextView.setTag(R.id.view_text, timeTextView.text.toString())
        priceContainer.setTag(R.id.view_text, priceTextView.text.toString())

        // The overall view starts selected, so clicking it before any status is applied posts
        // nothing.
        complexTextView.isSelected = true
        complexTextView.setOnClickListener {
            val tagName = it.getTag(R.id.view_text) as? String ?: ""
            // Only an unselected view posts its status, so clicking the current sort does nothing.
            if (!it.isSelected && it.getTag(R.id.view_status) != null) {
                EventBus.getDefault().post(SortStatus(it.getTag(R.id.view_status) as String, tagName))
            }
        }
        soldTextView.setOnClickListener {
            val tagName = it.getTag(R.id.view_text) as? String ?: ""
            if (!it.isSelected && it.getTag(R.id.view_status) != null) {
                EventBus.getDefault().post(SortStatus(it.getTag(R.id.view_status) as String, tagName))
            }
        }
        timeTextView.setOnClickListener {
            val tagName = it.getTag(R.id.view_text) as? String ?: ""
            if (!it.isSelected && it.getTag(R.id.view_status) != null) {
                EventBus.getDefault().post(SortStatus(it.getTag(R.id.view_status) as String, tagName))
            }
        }
        priceContainer.setOnClickListener {
            val tagName = it.getTag(R.id.view_text) as? String ?: ""
            // When price is already selected, the direction flips from sortType. For example, if
            // sortType is PRICE_UP, a click posts PRICE_DOWN with the label tag plus "降序".
            // Otherwise it posts PRICE_UP.
            if (it.isSelected) {
                if (TextUtils.equals(sortType, SortStatus.PRICE_UP)) {
                    EventBus.getDefault().post(SortStatus(SortStatus.PRICE_DOWN, "${tagName}降序"))
                } else {
                    EventBus.getDefault().post(SortStatus(SortStatus.PRICE_UP, "${tagName}升序"))
                }
            } else {
                EventBus.getDefault().post(SortStatus(SortStatus.PRICE_UP, "${tagName}升序"))
            }
        }
    }

    /**
     * 设置销量是否显示
     */
    fun setSoldVisible(isVisible: Boolean) {
        ViewHelper.setVisible(soldTextView, isVisible)
    }

    fun setVisible(isVisible: Boolean) {
        ViewHelper.setVisible(rootView, isVisible)
    }

    /**
     * 设置排序的类型
     */
    fun applySortStatus(status: SortStatus) {
        // Assigned before the lookup, so the price branch below reads the new value.
        sortType = status.status
        // Any status that no tagged view carries, including both price statuses and unknown
        // strings, goes to the run block and selects price.
        sortViews.firstOrNull { it.getTag(R.id.view_status) == status.status }?.let {
            selectSortView(it.id)
        } ?: run {
            // Price is already selected, so only the arrow changes. Any status other than PRICE_UP
            // shows the descending arrow.
            if (priceContainer.isSelected) {
                if (TextUtils.equals(sortType, SortStatus.PRICE_UP)) {
                    priceArrow.setImageResource(R.drawable.brand_sort_asc)
                } else {
                    priceArrow.setImageResource(R.drawable.brand_sort_dasc)
                }
            } else {
                // selectSortView resets the arrow to none, so the ascending arrow must be set
                // after it.
                selectSortView(priceContainer.id)
                priceArrow.setImageResource(R.drawable.brand_sort_asc)
            }
        }
    }

    private fun selectSortView(id: Int) {
        sortViews.forEach {
            if (it.id == R.id.brand_sort_price_container) {
                // The arrow is cleared on every call, whether or not price ends up selected.
                // Callers that want an arrow must set it afterwards.
                priceArrow.setImageResource(R.drawable.brand_sort_none)
            }
            it.isSelected = it.id == id
        }
    }
}
