/*
 * Spaces a two-column grid: each column gets its outer edge on one side and half the gap on the
 * inner side, grid cells get the full gap below, and only the first row gets the top edge. Dp
 * values are converted to pixels once in the constructor and reused on every getItemOffsets call.
 * Header and footer cells of a PageRecyclerViewAdapter get no offsets, and a header shifts the
 * column index by one.
 */
package com.torvilia.xretail.biz.itemdecorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.utils.DensityUtils;

public class Row2ItemDecoration extends RecyclerView.ItemDecoration {

    private int leftEdge;
    private int rightEdge;
    private int topEdge;
    private int gap;

    public Row2ItemDecoration(float leftEdgeDp, float rightEdgeDp, float gapDp, float topEdgeDp) {
        this.leftEdge = DensityUtils.dp2px(leftEdgeDp);
        this.rightEdge = DensityUtils.dp2px(rightEdgeDp);
        this.gap = DensityUtils.dp2px(gapDp);
        this.topEdge = DensityUtils.dp2px(topEdgeDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layouts other than GridLayoutManager keep the zero offsets set by super.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headerCount = 0;
        if (adapter instanceof PageRecyclerViewAdapter) {
            PageRecyclerViewAdapter pageRecyclerViewAdapter = (PageRecyclerViewAdapter) adapter;
            if (pageRecyclerViewAdapter.isHeader(position) || pageRecyclerViewAdapter.isFooter(position)) {
                return;
            }
            try {
                int itemType = adapter.getItemViewType(position);
                // full-width item: only the first one gets the top edge
                if (itemType == 268435457) {
                    if ((position - (((PageRecyclerViewAdapter) adapter).hasHeader() ? 1 : 0)) == 0) {
                        outRect.top = topEdge;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pageRecyclerViewAdapter.hasHeader()) {
                headerCount = 1;
            }
        }

        int itemIndex = position - headerCount;
        // Column comes from the parity of the index after the header, e.g. with a header position
        // 1 is index 0 (left, top edge), position 2 is index 1 (right, top edge), position 3 is
        // index 2 (left, no top).
        boolean isLeft = (itemIndex % 2 == 0);
        if (isLeft) {
            outRect.left = leftEdge;
            // Each column takes gap / 2 on its inner side so two neighbours add up to one gap;
            // integer division turns an odd gap of 9 px into 4 + 4.
            outRect.right = gap / 2;
            outRect.top = (itemIndex == 0 ? topEdge : 0);
            outRect.bottom = gap;
        } else {
            outRect.left = gap / 2;
            outRect.right = rightEdge;
            outRect.top = (itemIndex == 1 ? topEdge : 0);
            outRect.bottom = gap;
        }
    }
}
