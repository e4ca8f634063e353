/*
 * Shows one line of activity text in the pay list. createView inflates the layout and keeps its
 * description text view, and bind copies a PayActivityContentCell's title text into that view. The
 * nested factory creates the holder, builds its view and tags the view with the holder.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayActivityContentCell;
import com.valsaro.minebex.utils.UiUtils;

public final class PayActivityContentViewHolder extends BaseViewHolder {

    /**
     * Assigned only in createView, so it is still null if bind runs before the view is built.
     */
    private TextView titleView;
    /**
     * Holds the last matching cell. A matching bind replaces it, and a bind with any other cell
     * type leaves it as it was.
     */
    private PayActivityContentCell cell;

    public PayActivityContentViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object obj) {
        // An object that is not an ItemCell throws ClassCastException here. Null passes the cast
        // and then fails the instanceof check, so the view keeps its text.
        ItemCell cell = (ItemCell) obj;
        if (cell instanceof PayActivityContentCell) {
            this.cell = (PayActivityContentCell) cell;
            UiUtils.setText(titleView, this.cell.getTitleText());
        }
        // Returns false for every input, whether the cell matched or not.
        return false;
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.pay_ui_avtivity_cell, parent, false);
        titleView = (TextView) convertView.findViewById(R.id.tv_desc);
        return convertView;
    }

    public static final class PayActivityContentViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            PayActivityContentViewHolder factory = new PayActivityContentViewHolder(context);
            View view = factory.buildView(parent);
            view.setTag(factory);
            return view;
        }

    }
}
