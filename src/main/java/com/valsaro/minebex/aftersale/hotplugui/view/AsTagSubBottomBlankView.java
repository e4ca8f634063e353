/*
 * Makes a 10dp spacer row whose only part driven by the cell is the background colour set in
 * setItemCell.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubBottomBlankCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The 10dp gap that closes a sub card.
 */
public final class AsTagSubBottomBlankView extends AsRowView<AsTagSubBottomBlankCell> {

    public AsTagSubBottomBlankView(Context context) {
        super(context, AsTagSubBottomBlankCell.class);
        // Unlike the middle gap, this row sets no colour in the constructor. It starts white and
        // then takes the cell's back colour, or white.
        addSpace(10);
    }

    @Override
    void bind(AsTagSubBottomBlankCell cell) {
    }

    /**
     * The view is its own holder and is also stored as a tag under tag_refund_view.
     */
    public static final class AsTagSubBottomBlankViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubBottomBlankView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
