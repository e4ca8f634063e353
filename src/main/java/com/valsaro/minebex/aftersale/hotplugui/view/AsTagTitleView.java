/*
 * Shows one bold title line spanning the row, coloured from the cell with dark grey as the
 * default.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagTitleCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The bold title of a card.
 */
public final class AsTagTitleView extends AsRowView<AsTagTitleCell> {

    private TextView titleView;

    public AsTagTitleView(Context context) {
        super(context, AsTagTitleCell.class);
        titleView = addText(16, 0xFF333333, 1);
        // Fake bold thickens the strokes through the paint instead of switching to a bold
        // typeface.
        titleView.getPaint().setFakeBoldText(true);
    }

    @Override
    void bind(AsTagTitleCell cell) {
        setText(titleView, cell.getTitle());
        // The colour is set on every bind, so an empty or unparsable value restores the dark grey
        // instead of keeping an earlier cell's colour.
        titleView.setTextColor(parseColor(cell.getTextColor(), 0xFF333333));
    }

    public static final class AsTagTitleViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagTitleView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
