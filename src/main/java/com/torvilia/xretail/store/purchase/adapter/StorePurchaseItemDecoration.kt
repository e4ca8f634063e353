/*
 * Gives each item in a GridLayoutManager list the same fixed margin on every side. The constructor
 * values go through DensityUtils.toPx once, when the decoration is created. Lists with other
 * layout managers keep whatever offsets the base class sets.
 */
package com.torvilia.xretail.store.purchase.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.minebex.utils.DensityUtils

class StorePurchaseItemDecoration(left: Float, right: Float, top: Float, bottom: Float) : RecyclerView.ItemDecoration() {

    private val left: Int = DensityUtils.toPx(left)
    private val right: Int = DensityUtils.toPx(right)
    private val top: Int = DensityUtils.toPx(top)
    private val bottom: Int = DensityUtils.toPx(bottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call fills outRect first, so lists that are not grids keep that result
        // unchanged.
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is GridLayoutManager) {
            parent.getChildAdapterPosition(view)
            outRect.left = left
            outRect.right = right

            outRect.top = top
            outRect.bottom = bottom
        }
    }
}
