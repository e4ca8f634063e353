package com.torvilia.xretail.sdk.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Supplies RecyclerView scroll offsets computed from item sizes cached by adapter position,
 * replacing the inherited computation. After each layout pass, the width and height of each
 * visible item are stored. The offset methods then sum the cached sizes of all positions before
 * the first visible item and add how far that item extends past the start edge.
 */
class XRLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Entries are only added or overwritten here, never removed.
     */
    private val widthCache = HashMap<Int, Int>()
    private val heightCache = HashMap<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val beginPosition = findFirstVisibleItemPosition()
        val endPosition = findLastVisibleItemPosition()
        // Skips the pass when nothing is visible, since the find methods then return -1.
        if (beginPosition >= 0 && endPosition >= 0 && endPosition >= beginPosition) {
            for (i in beginPosition..endPosition) {
                val itemView = findViewByPosition(i)
                itemView?.let {
                    heightCache[i] = it.height
                    widthCache[i] = it.width
                }
            }
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        try {
            val firstItemPosition = findFirstVisibleItemPosition()
            val firstItemView = findViewByPosition(firstItemPosition)
            var height = 0
            for (i in 0 until firstItemPosition) {
                // Positions never laid out count as 0. Example: cached heights of 100 and 120 for
                // positions 0 and 1, with position 2 first visible at top -30, give 220 + 30 =
                // 250.
                height += heightCache[i] ?: 0
            }
            height -= (firstItemView?.top ?: 0)
            return height
        } catch (e: Exception) {
        }
        return 0
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        try {
            val firstItemPosition = findFirstVisibleItemPosition()
            val firstItemView = findViewByPosition(firstItemPosition)
            var width = 0
            for (i in 0 until firstItemPosition) {
                width += widthCache[i] ?: 0
            }
            // A left edge scrolled off to the left is negative, so subtracting it adds the hidden
            // part of the first item.
            width -= (firstItemView?.left ?: 0)
            return width
        } catch (e: Exception) {
        }
        return 0
    }
}
