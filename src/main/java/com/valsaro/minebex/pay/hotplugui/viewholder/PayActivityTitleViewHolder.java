/*
 * Shows one line of title text for a row in the pay list. The factory builds the holder and its
 * view, createView inflates the row and keeps its description TextView, and bind copies the title
 * text of a PayActivityTitleCell into that view.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayActivityTitleCell;
import com.valsaro.minebex.utils.ViewUtils;

public final class PayActivityTitleViewHolder extends BaseViewHolder {
    private PayActivityTitleCell titleCell;
    private TextView descView;

    public PayActivityTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pay_ui_avtivity_cell, parent, false);
        descView = view.findViewById(R.id.tv_desc);
        // The color is set once, when the view is built, so each later bind only changes the text.
        descView.setTextColor(Color.parseColor("#8F8F8F"));
        return view;
    }

    @Override
    public final boolean bind(Object data) {
        ItemCell cell = (ItemCell) data;
        // Data of any other cell type is ignored and the view keeps whatever text an earlier bind
        // set; false is returned either way.
        if (cell instanceof PayActivityTitleCell) {
            titleCell = (PayActivityTitleCell) cell;
            ViewUtils.setText(descView, titleCell.getTitleText());
        }
        return false;
    }

    public static final class PayActivityTitleFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            PayActivityTitleViewHolder holder = new PayActivityTitleViewHolder(context);
            View view = holder.buildView(parent);
            // The holder is stored as the view's tag, so code that has only the view can get its
            // holder back.
            view.setTag(holder);
            return view;
        }
    }
}
