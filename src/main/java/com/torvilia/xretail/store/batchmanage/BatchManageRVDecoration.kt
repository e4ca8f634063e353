/*
 * Spaces list rows vertically: 10dp above the first row only and 10dp below every row, so
 * neighbouring rows are separated by a single 10dp gap.
 */
package com.torvilia.xretail.store.batchmanage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.minebex.utils.DensityUtils

/**
 * 分割线补丁
 */
class BatchManageRVDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps whatever offsets the superclass set.
        if (itemPosition < 0) {
            return
        }

        if (itemPosition == 0) {
            outRect.top = DensityUtils.dp2px(10f)
        } else {
            outRect.top = 0
        }

        outRect.bottom = DensityUtils.dp2px(10f)
    }
}
