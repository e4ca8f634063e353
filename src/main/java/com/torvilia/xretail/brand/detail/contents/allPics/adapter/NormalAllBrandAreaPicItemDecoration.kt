/*
 * Gives every item in a grid the same fixed spacing on all four sides. The dp values are converted
 * to pixels once, at construction.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.minebex.utils.DensityUtils

class NormalAllBrandAreaPicItemDecoration(left: Float, right: Float, top: Float, bottom: Float) : RecyclerView.ItemDecoration() {
    /**
     * Gaps between neighbours add up: left 4 and right 4 give 8 dp between two columns.
     */
    private var mLeftSpace: Int = DensityUtils.dp2px(left)
    private var mRightSpace: Int = DensityUtils.dp2px(right)
    private var mTopSpace: Int = DensityUtils.dp2px(top)
    private var mBottomSpace: Int = DensityUtils.dp2px(bottom)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Any layout manager other than a grid keeps the offsets set by the super call.
        if (parent.layoutManager !is GridLayoutManager) return
        parent.getChildAdapterPosition(view)
        outRect.left = mLeftSpace
        outRect.right = mRightSpace
        outRect.top = mTopSpace
        outRect.bottom = mBottomSpace
    }
}
