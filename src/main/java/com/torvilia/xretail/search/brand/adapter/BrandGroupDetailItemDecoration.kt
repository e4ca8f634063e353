/*
 * Adds spacing around RecyclerView items laid out by a GridLayoutManager, leaving the first
 * adapter position untouched.
 */
package com.torvilia.xretail.search.brand.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BrandGroupDetailItemDecoration : RecyclerView.ItemDecoration() {

    private var leftOffset: Int = 0
    private var rightOffset: Int = 0
    private var topOffset: Int = 0
    private var bottomOffset: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        // Position 0 keeps the rect set by super.
        if (position == 0) return

        // Other layout managers get no offsets, and the four offsets start at 0.
        if (parent.layoutManager is GridLayoutManager) {
            outRect.left = leftOffset
            outRect.right = rightOffset
            outRect.top = topOffset
            outRect.bottom = bottomOffset
        }
    }
}
