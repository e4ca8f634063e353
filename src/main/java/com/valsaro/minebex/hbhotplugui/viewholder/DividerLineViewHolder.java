/*
 * Builds one full-width plain View as a list row and resizes and recolours it for each divider
 * cell at bind time. The Factory creates the holder, builds the row through getView (which also
 * stores it in itemView) and tags the view with the holder, so an adapter can read the holder back
 * and call bind. The view must be built before binding, because bind returns false while lineView
 * is null.
 */
package com.valsaro.minebex.hbhotplugui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;

/**
 * The row of the client's divider cells: a hairline for ItemDividerLineCell, a 10dp gap for
 * ItemDividerLineWithBlankCell (in the cell's background colour, if it has one) and a 10dp bar in
 * mColorBg for BundleDividerLineCell.
 */
public class DividerLineViewHolder extends BaseViewHolder {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    private View lineView;

    public DividerLineViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        lineView = new View(mContext);
        // The row starts 1px tall, and every successful bind replaces that height.
        lineView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return lineView;
    }

    @Override
    public boolean bind(Object item) {
        if (!(item instanceof ItemCell) || lineView == null) {
            return false;
        }
        ItemCell cell = (ItemCell) item;
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        if (cell instanceof BundleDividerLineCell) {
            params.height = dp(10);
            lineView.setBackgroundColor(((BundleDividerLineCell) cell).mColorBg);
        } else if (cell instanceof ItemDividerLineWithBlankCell) {
            params.height = dp(10);
            // A negative mBackgroundColor means no colour and gives a transparent gap; otherwise
            // the alpha byte is forced opaque, so 0xF5F5F5 becomes 0xFFF5F5F5.
            lineView.setBackgroundColor(cell.mBackgroundColor < 0 ? Color.TRANSPARENT : 0xFF000000 | cell.mBackgroundColor);
        } else {
            // At density 1.0, dp(0.5f) gives (int)(0.5 + 0.5) = 1; at 0.75 it gives (int)0.875 =
            // 0, which max raises to 1, so the hairline never vanishes.
            params.height = Math.max(1, dp(0.5f));
            lineView.setBackgroundColor(LINE_COLOR);
        }
        // The params are set again so the changed height is applied; editing them in place alone
        // would not request a new layout.
        lineView.setLayoutParams(params);
        return true;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static final class Factory implements ViewHolderFactory {
        @Override
        public View create(Context context, ViewGroup parent) {
            DividerLineViewHolder holder = new DividerLineViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
