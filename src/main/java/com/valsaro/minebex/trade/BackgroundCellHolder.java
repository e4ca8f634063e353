/*
 * Paints each bound cell's background with the color configured on the cell, and keeps the view's
 * own background for cells that have none. getView records the produced view and its original
 * background. bindCell then either restores that background when mBackgroundColor is negative, or
 * turns the int into a hex string through toHexColor and applies it with one reused ColorDrawable.
 * In both cases it then passes the cell to the base bind.
 */
package com.valsaro.minebex.trade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;

/**
 * @desc 按 cell 配置的背景色渲染
 */

public abstract class BackgroundCellHolder extends BaseViewHolder {

    protected View contentView;
    private Drawable originalBackground;

    public BackgroundCellHolder(Context context) {
        super(context);
    }

    @Override
    public View getView(ViewGroup parent) {
        contentView = super.getView(parent);
        // Captured on each getView so that a recycled view tinted by an earlier cell can get the
        // layout's own background back.
        originalBackground = contentView != null ? contentView.getBackground() : null;
        return contentView;
    }
    /**
     * Created lazily on the first colored bind and reused for later binds of this holder.
     */
    private ColorDrawable mColorDrawable;

    @Override
    public boolean bindCell(Object item) {
        ItemCell cell = item instanceof ItemCell ? (ItemCell) item : null;
        // Before getView, or for items that are not ItemCell, the background is left alone and the
        // base bind gets the raw item.
        if (contentView == null || cell == null) {
            return super.bindCell(item);
        }

        // Any negative int restores the original background instead of being parsed; this includes
        // every ARGB value whose top alpha bit is set.
        if (cell.mBackgroundColor < 0) {
            contentView.setBackgroundDrawable(originalBackground);
        } else {
            try {
                if (mColorDrawable == null) {
                    mColorDrawable = new ColorDrawable();
                }
                // Example: 65280 (0x00FF00) becomes "#00ff00", which parseColor reads as opaque
                // green because six digits get full alpha.
                String hexColor = toHexColor(cell.mBackgroundColor);
                mColorDrawable.setColor(Color.parseColor(hexColor));
                contentView.setBackgroundDrawable(mColorDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.bindCell(cell);
    }

    /**
     * Builds "#RRGGBB" or "#AARRGGBB" by left-padding the int's hex digits with zeros. It returns
     * an empty string only if the conversion yields nothing or throws.
     */
    public static String toHexColor(int decimalColor) {
        String result = "";
        try {
            StringBuilder hexColor = new StringBuilder(Integer.toHexString(decimalColor));
            if (TextUtils.isEmpty(hexColor)) {
                return result;
            }

            // Lengths 1 to 5 pad to 6 and length 7 pads to 8; for example 0x1FFFFFF gives
            // "1ffffff", which becomes "01ffffff". Lengths 6 and 8, including every negative int,
            // stay unchanged.
            while ((hexColor.length() > 0 && hexColor.length() < 6) || hexColor.length() == 7) {
                hexColor.insert(0, '0');
            }


            result = '#' + hexColor.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
