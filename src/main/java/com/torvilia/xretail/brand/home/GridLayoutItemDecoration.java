/*
 * Adds spacing to single-span cells laid out by a GridLayoutManager, treating them as alternating
 * between two columns. Outer edges get wider margins than the gap between the columns. Full-span
 * cells get no offsets. The column side comes from position parity, anchored to the first
 * single-span position this decoration sees.
 */
package com.torvilia.xretail.brand.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.utils.DensityUtils;

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private GridLayoutManager layoutManager;
    /**
     * Cached once and never reset, so a later data change that moves the first single-span item
     * still uses the old anchor.
     */
    private int firstSpanOnePosition = -1;

    public GridLayoutItemDecoration(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views being removed report a negative adapter position and get no offsets.
        if (parent.getChildAdapterPosition(view) < 0) {
            return;
        }

        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(parent.getChildAdapterPosition(view));
        int position = parent.getChildAdapterPosition(view);

        if (firstSpanOnePosition == -1 && spanSize == 1) {
            firstSpanOnePosition = position;
        }
        if (spanSize == 1) {
            // Left/right column is decided by parity relative to the first single-span item
            if (firstSpanOnePosition % 2 == 0) {
                if (position % 2 == 0) {
                    outRect.left = DensityUtils.dip2px(12f);
                    outRect.right = DensityUtils.dip2px(4f);
                } else {
                    outRect.left = DensityUtils.dip2px(4f);
                    outRect.right = DensityUtils.dip2px(12f);
                }
            } else {
                if (position % 2 == 1) {
                    outRect.left = DensityUtils.dip2px(12f);
                    outRect.right = DensityUtils.dip2px(4f);
                } else {
                    outRect.left = DensityUtils.dip2px(4f);
                    outRect.right = DensityUtils.dip2px(12f);
                }
            }
            // Every single-span cell also gets 8 below it.
            outRect.bottom = DensityUtils.dip2px(8f);
        }

    }
}
