/*
 * Shows one text line spanning the row, coloured from the cell, or dark grey when the cell gives
 * no colour.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubAddressTitleCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The title above the return address.
 */
public final class AsTagSubAddressTitleView extends AsRowView<AsTagSubAddressTitleCell> {

    private TextView titleView;

    public AsTagSubAddressTitleView(Context context) {
        super(context, AsTagSubAddressTitleCell.class);
        // Weight 1 makes the single text fill the width between the row's side paddings.
        titleView = addText(14, 0xFF333333, 1);
    }

    @Override
    void bind(AsTagSubAddressTitleCell cell) {
        setText(titleView, cell.getTitle());
        // The colour is set on every bind, after the text, so an empty or unparsable value
        // restores the default instead of keeping an earlier cell's colour.
        titleView.setTextColor(parseColor(cell.getTextColor(), 0xFF333333));
    }

    public static final class AsTagSubAddressTitleViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubAddressTitleView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
