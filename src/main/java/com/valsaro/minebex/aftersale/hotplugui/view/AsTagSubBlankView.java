/*
 * Makes a 6dp spacer row that shows nothing from the cell; the cell only selects this view.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubBlankCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * A 6dp gap inside a card.
 */
public final class AsTagSubBlankView extends AsRowView<AsTagSubBlankCell> {

    public AsTagSubBlankView(Context context) {
        super(context, AsTagSubBlankCell.class);
        // The spacer's height alone sets the gap. The background comes from setItemCell: the
        // cell's back colour, or white.
        addSpace(6);
    }

    /**
     * No cell data goes into the spacer, because setItemCell has already set the background before
     * calling this method.
     */
    @Override
    void bind(AsTagSubBlankCell cell) {
    }

    public static final class AsTagSubBlankViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubBlankView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
