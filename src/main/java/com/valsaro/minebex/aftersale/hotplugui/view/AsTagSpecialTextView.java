/*
 * Shows a title at its own width and a highlighted text after it, both in fixed colours; the cell
 * supplies only the two strings.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSpecialTextCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * A title followed by a highlighted text.
 */
public final class AsTagSpecialTextView extends AsRowView<AsTagSpecialTextCell> {

    private TextView titleView;
    private TextView specialView;

    public AsTagSpecialTextView(Context context) {
        super(context, AsTagSpecialTextCell.class);
        titleView = addText(14, 0xFF333333, 0);
        // The highlighted text takes the spare width with weight 1, so a long value wraps instead
        // of pushing the title aside.
        specialView = addText(14, 0xFFFF1940, 1);
    }

    @Override
    void bind(AsTagSpecialTextCell cell) {
        setText(titleView, cell.getTitle());
        // Either part is hidden when its string is null or empty, and this row takes no colour
        // from the cell.
        setText(specialView, cell.getSpecialText());
    }

    public static final class AsTagSpecialTextViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSpecialTextView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
