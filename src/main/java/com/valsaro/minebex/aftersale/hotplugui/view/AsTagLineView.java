/*
 * Draws a 1px horizontal line across the row. The line is grey by default, and each bound cell can
 * recolour it through its text colour.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagLineCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * A hairline between two rows.
 */
public final class AsTagLineView extends AsRowView<AsTagLineCell> {

    private View line;

    public AsTagLineView(Context context) {
        super(context, AsTagLineCell.class);
        line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        // The height is 1 raw pixel, not dp, so the line stays one pixel thick on any screen
        // density.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    void bind(AsTagLineCell cell) {
        // An empty or unparsable text colour restores the default grey, so an earlier cell's
        // colour does not carry over.
        line.setBackgroundColor(parseColor(cell.getTextColor(), 0xFFEEEEEE));
    }

    public static final class AsTagLineViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagLineView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
