/*
 * Gives every item of a GridLayoutManager list the same fixed spacing on all four sides,
 * converting the dp values to pixels once at construction. Other layout managers keep the offsets
 * set by the base class.
 */
package com.torvilia.xretail.brand.material.publish.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.utils.DensityUtils;

public class MaterialSelectItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * Arguments are in dp. With (3, 3, 6, 6), as the goods grid uses, cells are 6dp apart side by
     * side and 12dp apart between rows.
     */
    public MaterialSelectItemDecoration(float left, float right, float top, float bottom) {
        this.left = DensityUtils.dp2px(left);
        this.right = DensityUtils.dp2px(right);
        this.top = DensityUtils.dp2px(top);
        this.bottom = DensityUtils.dp2px(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            parent.getChildAdapterPosition(view);
            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
