/*
 * Shows the pay tip text, or hides the tip view when there is no text. createView inflates the tip
 * layout and keeps its text view. bind either makes the view visible with the cell's title text or
 * sets it to GONE. The nested factory creates the holder, builds its view and tags the view with
 * the holder.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayTipCell;

public final class PayTipViewHolder extends BaseViewHolder {

    private TextView tipView;

    public PayTipViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object obj) {
        ItemCell cell = (ItemCell) obj;
        if (cell instanceof PayTipCell) {
            PayTipCell tipCell = (PayTipCell) cell;
            // TextUtils.isEmpty is true for null and for zero-length text, so either one hides the
            // view. Any other text, such as "Pay now", makes the view visible and shows that text.
            if(!TextUtils.isEmpty(tipCell.getTitleText())){
                // Both branches set visibility, so a reused view that showed earlier text is
                // hidden again when the new tip text is empty.
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(tipCell.getTitleText());
            }else{
                tipView.setVisibility(View.GONE);
            }
        }
        // Returns false whether or not the cell was a PayTipCell.
        return false;
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.pay_pay_tip_cell, parent, false);
        tipView = (TextView) convertView.findViewById(R.id.tv_pay_tips);
        return convertView;
    }

    public static final class PayTipViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            PayTipViewHolder factory = new PayTipViewHolder(context);
            View view = factory.buildView(parent);
            view.setTag(factory);
            return view;
        }

    }
}
