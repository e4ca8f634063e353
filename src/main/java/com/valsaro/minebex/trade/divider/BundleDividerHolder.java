/*
 * Holder for a divider row. It inflates a 10dp divider layout and, on bind, colors the divider
 * line from a BundleDividerLineCell. CornerCellHolder supplies the rounded-corner wrapping and the
 * cell background color. The nested factory makes one holder per row, returns the wrapped view,
 * and stores the holder as that view's tag.
 */
package com.valsaro.minebex.trade.divider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

public final class BundleDividerHolder extends CornerCellHolder{
    private View dividerLine;
    public BundleDividerHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_default_bundle_divider_line_10dp_view, parent, false);
        dividerLine = view.findViewById(R.id.bundle_line);
        return view;
    }

    @Override
    public final boolean bind(Object o) {
        // Any object that is not an ItemCell throws ClassCastException here. Cells other than
        // BundleDividerLineCell keep the line's current color.
        ItemCell cell = (ItemCell) o;
        if (cell instanceof BundleDividerLineCell) {
            BundleDividerLineCell cell1 = (BundleDividerLineCell) cell;
            dividerLine.setBackgroundColor(cell1.mColorBg);
        }
        // Returns false whether or not a color was applied.
        return false;
    }

    public static final class BundleDividerFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            BundleDividerHolder holder = new BundleDividerHolder(context);
            // getView goes through CornerCellHolder, so itemView is the RoundFrameLayout wrapper,
            // not the inflated layout.
            View itemView = holder.getView(parent);
            itemView.setTag(holder);
            return itemView;
        }
    }
}
