/*
 * Shows a text beside a tappable button. A tap passes the cell's code, together with a label, to
 * ClipboardUtils.copy. The text takes the spare width, and the button keeps its own width at the
 * right end.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagMailCodeButtonCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.ClipboardUtils;

/**
 * A mail code with a button that copies it.
 */
public final class AsTagMailCodeButtonView extends AsRowView<AsTagMailCodeButtonCell> {

    private TextView textView;
    private TextView buttonView;

    public AsTagMailCodeButtonView(Context context) {
        super(context, AsTagMailCodeButtonCell.class);
        textView = addText(13, 0xFF333333, 1);
        buttonView = addText(12, 0xFFFF1940, 0);
        buttonView.setGravity(Gravity.CENTER);
    }

    @Override
    void bind(AsTagMailCodeButtonCell cell) {
        setText(textView, cell.getText());
        // An empty button text hides the button, and a hidden button cannot be tapped.
        setText(buttonView, cell.getBtnText());
        // The listener is replaced on each bind and captures the code from that bind, so a tap
        // copies the code of the cell bound last.
        final String code = cell.getCode();
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copy(getContext(), code, "寄件码");
            }
        });
    }

    public static final class AsTagMailCodeButtonViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagMailCodeButtonView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
