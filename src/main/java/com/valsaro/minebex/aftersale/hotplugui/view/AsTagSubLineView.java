/*
 * Draws a 1px line across the row and recolours it on each bind from the cell's text colour, with
 * grey as the default.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubLineCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * A hairline inside a sub card.
 */
public final class AsTagSubLineView extends AsRowView<AsTagSubLineCell> {

    private View line;

    public AsTagSubLineView(Context context) {
        super(context, AsTagSubLineCell.class);
        line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        // The height is 1 raw pixel, not converted with DensityUtils. The width fills the row
        // inside its 15dp side padding, so the line is inset from both edges.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    void bind(AsTagSubLineCell cell) {
        // An empty or unparsable colour gives the default grey again rather than keeping an
        // earlier cell's colour.
        line.setBackgroundColor(parseColor(cell.getTextColor(), 0xFFEEEEEE));
    }

    public static final class AsTagSubLineViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubLineView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
