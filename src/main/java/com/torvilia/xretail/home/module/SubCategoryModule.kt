/*
 * Builds a horizontal sub-category strip from an inflated layout, a RecyclerView and an inner
 * adapter. setCategories pushes a list into the adapter, then posts a restore of the position and
 * offset that the scroll listener last saved when scrolling stopped. A tap goes to the caller's
 * listener, then a posted task smooth-scrolls the tapped item toward the centre of the visible
 * width. ScrollState is one object, so every module instance shares the same saved position.
 */
package com.torvilia.xretail.home.module

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.model.maininfo.SubCategory
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

class SubCategoryModule(private var context: Context?, parent: ViewGroup, itemClickListener: ItemClickListener?) {

    private val adapter: HomeSubCategoryAdapter
    private val recyclerView: RecyclerView
    val rootView: View
    /**
     * Starts at 1; this class only reads it and passes its current value along with each click.
     */
    var selectedIndex = 1

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Saves only once scrolling settles: the first laid-out child's left edge, which is
            // negative when that child is partly scrolled off, and its adapter position.
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.layoutManager?.getChildAt(0)?.let {
                    ScrollState.state.also { state ->
                        state.offset = it.left
                    }
                    ScrollState.state.also { state ->
                        state.position = recyclerView.layoutManager?.getPosition(it)!!
                    }
                }
            }
        }
    }

    init {
        // With attachToRoot false, parent only supplies layout params and rootView is not added to
        // it here.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_sub_category_module, parent, false)
        recyclerView = rootView.findViewById(R.id.recycler_view)

        val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        // The dispatcher wraps the caller's listener, so a tap centres the item even when that
        // listener is null.
        adapter = HomeSubCategoryAdapter(context, ItemClickDispatcher(this, itemClickListener))
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * With a non-linear layout manager this does nothing. Example: position 3 and offset -40 put
     * item 3's left edge 40 px left of the list's left edge.
     */
    fun restoreScrollPosition() {
        (recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.let {
            it.scrollToPositionWithOffset(ScrollState.state.position, ScrollState.state.offset)
        }
    }

    fun setCategories(list: List<SubCategory>?) {
        categories = list ?: ArrayList()
        adapter.setItems(categories)
        // 等列表更新后再恢复保存的滚动位置
        recyclerView.post {
            restoreScrollPosition()
        }
    }
    private var categories: List<SubCategory>? = null

    inner class HomeSubCategoryAdapter(private var context: Context?, private val clickListener: ItemClickListener?) :
        androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Padding is set on every bind because recycled views keep their old padding; the first
         * item gets 1.5dp on the left, the last 1.5dp on the right, and a single item takes only
         * the left branch.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemVH = holder as HomeSubCategoryViewHolder
            itemVH.clickListener = clickListener
            val rootView: View = itemVH.itemView
            if (position == 0) {
                val paddingLeft = DensityUtils.dp2px(1.5f)
                rootView.setPadding(paddingLeft, rootView.paddingTop, 0, rootView.paddingBottom)
            } else if (position == itemCount - 1) {
                val paddingRight = DensityUtils.dp2px(1.5f)
                rootView.setPadding(0, rootView.paddingTop, paddingRight, rootView.paddingBottom)
            } else {
                rootView.setPadding(0, rootView.paddingTop, 0, rootView.paddingBottom)
            }
            val category: SubCategory? = items?.get(position)
            if (category == null) {
                return
            }

            ImageLoader.with(itemVH.context).load(category.icon).into(itemVH.icon)
            ViewHelper.setText(itemVH.title, category.title)
            itemVH.itemView.isSelected = category.checked
            // A new handler per bind captures this category and position, so a recycled view
            // reports the item it now shows.
            itemVH.itemView.setOnClickListener(itemVH.ItemClickHandler(category, itemVH, position))
        }

        /**
         * The Int here is the view type, not a position; every item uses the same holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
            return HomeSubCategoryViewHolder(context, parent)
        }

        fun setItems(list: List<SubCategory>?) {
            items = list ?: ArrayList()
            notifyDataSetChanged()
        }
        private var items: List<SubCategory>? = null

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
    }

    inner class HomeSubCategoryViewHolder(var context: Context?, group: ViewGroup?) :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_sub_category_module_item, group, false)) {
        var clickListener: ItemClickListener? = null

        inner class ItemClickHandler(private val category: SubCategory, private val holder: HomeSubCategoryViewHolder, private val position: Int) : View.OnClickListener {
            override fun onClick(view: View?) {
                // selectedIndex is read from the outer module when the click happens, not when the
                // item was bound.
                holder.clickListener?.onItemClick(view!!, category, position, selectedIndex)
            }
        }

        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)

    }

    class ItemClickDispatcher(val module: SubCategoryModule, private val listener: ItemClickListener?) : ItemClickListener {
        /**
         * The caller's listener runs synchronously before the centring task is queued.
         */
        override fun onItemClick(targetView: View, item: SubCategory, position: Int, selectedIndex: Int) {
            listener?.onItemClick(targetView, item, position, selectedIndex)
            // 通过post延后把点击的item滚动到中央
            getRecyclerView(module).post(CenterItemTask(this, targetView, position))
        }

        private class CenterItemTask(private val dispatcher: ItemClickDispatcher, private val view: View, private val position: Int) : Runnable {
            override fun run() {
                centerItem(dispatcher.module, view, position)
            }
        }

    }

    companion object {
        /**
         * ItemClickDispatcher is nested, not inner, so it has no outer reference and reaches the
         * private recyclerView through here.
         */
        fun getRecyclerView(module: SubCategoryModule): RecyclerView {
            return module.recyclerView
        }

        /*
        点击的时候，item滚动到屏幕中央
     */
        fun centerItem(module: SubCategoryModule, view: View, position: Int) {
            // Example: visible width 1080 and item width 200 give extraSpace 880; an item whose
            // left edge is at 600 scrolls 600 - 440 = 160 px, so its left edge lands at 440 and
            // its centre at 540.
            val itemWidth = view.width
            val rect = Rect()
            module.recyclerView.getGlobalVisibleRect(rect)
            val recyclerWidth = rect.right - rect.left
            val extraSpace = recyclerWidth - itemWidth

            val layoutManager = module.recyclerView.layoutManager as LinearLayoutManager
            val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
            // The child index is the adapter position minus the first visible position; if it
            // falls outside the attached children, getChildAt returns null and nothing scrolls.
            val targetView: View? = module.recyclerView.getChildAt(position - firstPosition)
            if (targetView == null) {
                return
            }
            val scrollPixels: Int = targetView.left - extraSpace / 2
            module.recyclerView.smoothScrollBy(scrollPixels, 0)
        }
    }
}
