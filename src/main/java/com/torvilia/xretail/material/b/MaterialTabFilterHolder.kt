/*
 * Shows a horizontal strip of secondary tabs that stays hidden until bind receives a non-empty
 * list. bind hands the list to MaterialSecTabAdapter. If the checked tab is off-screen, bind then
 * scrolls to it after a delay and centers it. Tab clicks go through TabAdapterListener, which
 * calls the caller's FilterItemCallback first and then centers the tapped view on a later frame.
 * Both paths use centerItem, which reads the RecyclerView's visible width and current child
 * layout.
 */
package com.torvilia.xretail.material.b

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.material.adapter.MaterialSecTabAdapter
import com.torvilia.xretail.material.holder.FilterItemCallback
import com.torvilia.xretail.material.model.MaterialSecTabModel
import com.torvilia.xretail.store.R

class MaterialTabFilterHolder(
    private var context: Context?,
    parent: ViewGroup,
    callback: FilterItemCallback?
) {

    companion object {
        /**
         * Smooth-scrolls so the child at adapter position pos is centered in the visible part of
         * the list. view supplies only the item width. For example, a visible width of 1000 and an
         * item width of 200 give marginLeft 800. A child whose left edge is at 600 then scrolls by
         * 600 - 400 = 200 and ends at 400..600.
         */
        fun centerItem(holder: MaterialTabFilterHolder, view: View, pos: Int) {
            val itemWidth = view.width
            val rectangle = Rect()
            holder.recyclerView.getGlobalVisibleRect(rectangle)
            val parentWidth = rectangle.right - rectangle.left
            val marginLeft = parentWidth - itemWidth
            val layoutManager = holder.recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Children are indexed from the first visible item, so position 5 with first visible 3
            // is child 2. A missing child returns null and nothing scrolls.
            val childView = holder.recyclerView.getChildAt(pos - firstVisibleItemPosition)
            if (childView != null) {
                val dx = childView.left - marginLeft / 2
                holder.recyclerView.smoothScrollBy(dx, 0)
            }
        }
    }

    val rootView = LayoutInflater.from(context).inflate(R.layout.material_tab_filter_module, parent, false)

    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)

    private val adapter: MaterialSecTabAdapter

    init {
        adapter = MaterialSecTabAdapter(context, TabAdapterListener(callback))

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Stays hidden until bind gets a non-empty list.
        rootView.visibility = View.GONE
    }

    fun bind(list: List<MaterialSecTabModel>?) {
        if (list.isNullOrEmpty()) {
            rootView.visibility = View.GONE
            return
        }

        rootView.visibility = View.VISIBLE
        adapter.setData(list)

        scrollToChecked(list)
    }

    private fun isPositionVisible(pos: Int): Boolean {
        val firstItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        return firstItemPosition <= pos && lastItemPosition >= pos
    }

    private fun scrollToChecked(list: List<MaterialSecTabModel>?) {
        // If no tab is checked, index 0 is used.
        var checkedIndex = 0
        var lastIndex = 0
        if (list != null) {
            for ((index, tabModel) in list.withIndex()) {
                if (tabModel.checked) {
                    checkedIndex = index
                    break
                }
            }
        }

        // Does nothing when the checked tab is already on screen. Otherwise it scrolls after 500
        // ms and centers after a further 50 ms.
        if (!isPositionVisible(checkedIndex)) {
            recyclerView.postDelayed({
                recyclerView.smoothScrollToPosition(checkedIndex)
                recyclerView.postDelayed({
                    // If checkedIndex is past the last child, the last child supplies the width.
                    // For example, with 8 children and checkedIndex 10, child 7 is used.
                    val nap: View? = if (checkedIndex > recyclerView.childCount - 1) {
                        if (lastIndex > checkedIndex) recyclerView.getChildAt(0) else recyclerView.getChildAt(recyclerView.childCount - 1)
                    } else {
                        if (lastIndex > checkedIndex) recyclerView.getChildAt(0) else recyclerView.getChildAt(checkedIndex)
                    }
                    if (nap != null) {
                        centerItem(this@MaterialTabFilterHolder, nap!!, checkedIndex)
                    }
                }, 50)

                recyclerView.postDelayed({
                    lastIndex = checkedIndex
                },100)
            }, 500)
        }
    }

    /**
     * Sets top on every tab the adapter holds and redraws the whole list. The list is notified
     * even when secTabs is null.
     */
    fun setAllTop(isTop: Boolean) {
        adapter.secTabs?.forEach {
            it.top = isTop
        }
        adapter.notifyDataSetChanged()
    }

    private inner class TabAdapterListener(private val listener: FilterItemCallback?): FilterItemCallback {
        override fun onItemClick(targetView: View, item: MaterialSecTabModel, position: Int) {
            listener?.onItemClick(targetView, item, position)

            // Centering is posted so it runs after this click has been handled, using the tapped
            // view's width and position.
            val run = TabItemScrollRunnable(targetView, position)
            recyclerView.post(run)
        }

        private inner class TabItemScrollRunnable(
            private val view: View,
            private val position: Int
        ) : Runnable {
            override fun run() {
                centerItem(this@MaterialTabFilterHolder, view, position)
            }
        }
    }
}
