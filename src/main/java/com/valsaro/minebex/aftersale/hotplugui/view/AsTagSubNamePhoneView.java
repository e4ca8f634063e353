/*
 * Shows a name that fills the left of the row and a phone number at its own width on the right,
 * both in the same dark grey.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubNamePhoneCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The receiver of a return and the phone number.
 */
public final class AsTagSubNamePhoneView extends AsRowView<AsTagSubNamePhoneCell> {

    private TextView nameView;
    private TextView phoneView;

    public AsTagSubNamePhoneView(Context context) {
        super(context, AsTagSubNamePhoneCell.class);
        nameView = addText(14, 0xFF333333, 1);
        // With weight 0 the phone keeps its full width at the right end, and a long name wraps
        // inside the space left over.
        phoneView = addText(14, 0xFF333333, 0);
    }

    @Override
    void bind(AsTagSubNamePhoneCell cell) {
        setText(nameView, cell.getName());
        // A null or empty phone hides its view, and the name then fills the whole row.
        setText(phoneView, cell.getPhone());
    }

    public static final class AsTagSubNamePhoneViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagSubNamePhoneView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
