/*
 * Lays out a text at its own width, followed by a second text that fills the rest of the row. The
 * cell can colour each text, and otherwise each keeps its default colour.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSpecialColorTextCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * A text followed by a part in its own colour.
 */
public final class AsTagSpecialColorTextView extends AsRowView<AsTagSpecialColorTextCell> {

    private TextView textView;
    private TextView specialView;

    public AsTagSpecialColorTextView(Context context) {
        super(context, AsTagSpecialColorTextCell.class);
        textView = addText(13, 0xFF666666, 0);
        // Weight 1 makes the special text take the spare width, so it starts right after the first
        // text and wraps within the space left.
        specialView = addText(13, 0xFFFF1940, 1);
    }

    @Override
    void bind(AsTagSpecialColorTextCell cell) {
        setText(textView, cell.getText());
        // Colours are set again on every bind. An empty or bad colour falls back to the grey or
        // red used at construction, so nothing carries over from an earlier cell.
        textView.setTextColor(parseColor(cell.getTextColor(), 0xFF666666));
        setText(specialView, cell.getSpecialText());
        specialView.setTextColor(parseColor(cell.getSpecialColor(), 0xFFFF1940));
    }

    public static final class AsTagSpecialColorTextViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSpecialColorTextView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
