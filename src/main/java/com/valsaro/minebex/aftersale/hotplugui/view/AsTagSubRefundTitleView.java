/*
 * Shows one full-width title line in the cell's text colour, or in dark grey when the cell gives
 * none.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubRefundTitleCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The title of a sub card.
 */
public final class AsTagSubRefundTitleView extends AsRowView<AsTagSubRefundTitleCell> {

    private TextView titleView;

    public AsTagSubRefundTitleView(Context context) {
        super(context, AsTagSubRefundTitleCell.class);
        // Weight 1 lets the title take all the width between the row's side paddings and wrap
        // there.
        titleView = addText(14, 0xFF333333, 1);
    }

    @Override
    void bind(AsTagSubRefundTitleCell cell) {
        setText(titleView, cell.getTitle());
        // The colour is set on each bind with the default as fallback, so an empty or unparsable
        // value never leaves an earlier cell's colour in place.
        titleView.setTextColor(parseColor(cell.getTextColor(), 0xFF333333));
    }

    public static final class AsTagSubRefundTitleViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubRefundTitleView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
