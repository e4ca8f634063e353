/*
 * Makes a 10dp tall spacer row with no content of its own, so bind has nothing to fill.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagMiddleBlankCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * A 10dp gap between two cards, in the page grey unless the cell gives a colour.
 */
public final class AsTagMiddleBlankView extends AsRowView<AsTagMiddleBlankCell> {

    public AsTagMiddleBlankView(Context context) {
        super(context, AsTagMiddleBlankCell.class);
        // This grey lasts only until the first bind, because setItemCell then sets the cell's back
        // colour, or white if the cell has none.
        setBackgroundColor(0xFFF2F2F2);
        // The spacer spans the full width inside the 15dp side padding, and its height alone sets
        // the size of the gap.
        addSpace(10);
    }

    @Override
    void bind(AsTagMiddleBlankCell cell) {
    }

    public static final class AsTagMiddleBlankViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagMiddleBlankView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
