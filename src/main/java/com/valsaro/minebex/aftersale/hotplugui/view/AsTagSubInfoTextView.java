/*
 * Shows a grey label at its own width and a darker value that fills the rest of the row, with a
 * 10dp gap between them.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubInfoTextCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * A label and its value inside a sub card.
 */
public final class AsTagSubInfoTextView extends AsRowView<AsTagSubInfoTextCell> {

    private TextView leftView;
    private TextView rightView;

    public AsTagSubInfoTextView(Context context) {
        super(context, AsTagSubInfoTextCell.class);
        leftView = addText(13, 0xFF999999, 0);
        rightView = addText(13, 0xFF333333, 1);
        // The 10dp left padding separates the value from the label. Top and bottom keep the 6dp
        // set by addText, so this call has to come after addText.
        rightView.setPadding(DensityUtils.dp2px(10), rightView.getPaddingTop(), 0, rightView.getPaddingBottom());
    }

    @Override
    void bind(AsTagSubInfoTextCell cell) {
        setText(leftView, cell.getLeftText());
        // A null or empty label or value is hidden. When the label is gone, the value starts at
        // the row's left padding plus its own 10dp.
        setText(rightView, cell.getRightText());
    }

    public static final class AsTagSubInfoTextViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubInfoTextView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
