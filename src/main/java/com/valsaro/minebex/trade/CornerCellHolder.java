/*
 * Wraps each cell view from the background-coloring holder in a RoundFrameLayout with 12dp
 * horizontal padding. On every bind it picks the wrapper's corner radii from the cell's
 * mSubPosition. getView builds the wrapper around the view made by the parent class. bindCell sets
 * the radii before the parent applies the cell color and the base bind.
 */
package com.valsaro.minebex.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.trade.views.RoundFrameLayout;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * @desc 添加可配置圆角形状
 */

public abstract class CornerCellHolder extends BackgroundCellHolder {


    public CornerCellHolder(Context context) {
        super(context);
    }

    /**
     * Holds the wrapper returned by the latest getView; until it is set, bindCell skips the
     * rounding.
     */
    private RoundFrameLayout cornerView;

    @Override
    public final View getView(ViewGroup parent) {
        // BackgroundCellHolder stores and colors this inner view. The wrapper adds only padding
        // and rounding.
        View v = super.getView(parent);
        cornerView = new RoundFrameLayout(context);
        // AbsListView params let the wrapper be returned as a list row that fills the width and
        // wraps its content height.
        cornerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dpToPx(context, 12);
        cornerView.setPadding(padding, 0, padding, 0);

        cornerView.addView(v);
        return cornerView;
    }

    @Override
    public final boolean bindCell(Object item) {
        ItemCell cell = item instanceof ItemCell ? (ItemCell) item : null;
        if (cell != null && cornerView != null) {
            int subPosition = cell.mSubPosition;
            // The radius is 10dp converted to pixels for the current display density.
            int mCornerRadius = DensityUtils.dpToPx(context, 10);
            // By argument position in setRadii: 1 rounds the first two corners, 3 the last two,
            // and 4 all four. 2, or any other value, leaves every corner square.
            switch (subPosition) {
                case 1:
                    cornerView.setRadii(mCornerRadius, mCornerRadius, 0, 0);
                    break;
                case 3:
                    cornerView.setRadii(0f, 0f, mCornerRadius, mCornerRadius);
                    break;
                case 4:
                    cornerView.setRadii(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
                    break;
                case 2:
                default:
                    cornerView.setRadii(0f, 0f, 0f, 0f);
                    break;
            }
        }
        return super.bindCell(item);
    }
}
