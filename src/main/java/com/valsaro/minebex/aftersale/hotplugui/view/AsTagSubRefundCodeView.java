/*
 * Shows a grey title and a code that fills the rest of the row. A tap anywhere on the row passes
 * the code, with a label, to ClipboardUtils.copy.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubRefundCodeCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * A refund code; tapping the row copies it.
 */
public final class AsTagSubRefundCodeView extends AsRowView<AsTagSubRefundCodeCell> {

    private TextView titleView;
    private TextView codeView;

    public AsTagSubRefundCodeView(Context context) {
        super(context, AsTagSubRefundCodeCell.class);
        titleView = addText(13, 0xFF999999, 0);
        codeView = addText(13, 0xFF333333, 1);
        // The 10dp left padding keeps the code apart from the title, while the top and bottom keep
        // addText's 6dp.
        codeView.setPadding(DensityUtils.dp2px(10), codeView.getPaddingTop(), 0, codeView.getPaddingBottom());
    }

    @Override
    void bind(AsTagSubRefundCodeCell cell) {
        setText(titleView, cell.getTitle());
        setText(codeView, cell.getCode());
        final String code = cell.getCode();
        // A null or empty code removes the click listener, so a row bound again for a cell without
        // a code does not copy an old code. Otherwise the new listener captures the code from this
        // bind.
        setOnClickListener(TextUtils.isEmpty(code) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copy(getContext(), code, "退货码");
            }
        });
    }

    public static final class AsTagSubRefundCodeViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubRefundCodeView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
