/*
 * Gives each one-span cell of a two-column grid its margins, so the outer edges get twice the
 * inner half-gap. Views that span more than one column, such as header and footer rows, or that
 * are not laid out by a GridLayoutManager keep zero offsets.
 */
package com.torvilia.xretail.bargain.category.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.utils.DensityUtils;

/**
 * Spacing of the two-column item grid of a category tab; full-width rows get none.
 */
public class CateItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public CateItemDecoration(Context context) {
        // 4dp converted to pixels; the outer edges and the bottom use twice this.
        space = DensityUtils.dp2px(4f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (!(params instanceof GridLayoutManager.LayoutParams)
                || ((GridLayoutManager.LayoutParams) params).getSpanSize() != 1) {
            return;
        }
        int column = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        // Example with space 8px: the left column gets 16 left and 8 right, the right column 8
        // left and 16 right, so the gap between them is 16, equal to the outer margins.
        outRect.left = column == 0 ? space * 2 : space;
        outRect.right = column == 0 ? space : space * 2;
        outRect.bottom = space * 2;
    }
}
