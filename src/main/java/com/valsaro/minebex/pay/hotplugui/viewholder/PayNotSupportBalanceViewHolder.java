/*
 * Shows a single tip text from a PayTipCell, using the same layout and the same binding steps as
 * PayNotSupportBalanceTipViewHolder. An empty title leaves whatever the label already shows. The
 * nested factory builds one holder per view and stores it as the view's tag.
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

/**
 * 不支持余额提示
 */
public final class PayNotSupportBalanceViewHolder extends BaseViewHolder {

    private TextView notSupportText;
    private PayTipCell tipCell;

    public PayNotSupportBalanceViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_not_support_balance, parent, false);
        notSupportText = view.findViewById(R.id.tv_not_supportbalance);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        // Any other ItemCell is skipped, so the label keeps its previous text.
        if (cell instanceof PayTipCell) {
            tipCell = (PayTipCell) cell;
            // Only a non-empty title replaces the text, so a null or empty title leaves the
            // layout's text or an earlier bind's text in place.
            if (!TextUtils.isEmpty(tipCell.getTitleText())) {
                notSupportText.setText(tipCell.getTitleText());
            }
        }
        return false;
    }

    public static final class PayNotSupportBalanceViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayNotSupportBalanceViewHolder viewHolder = new PayNotSupportBalanceViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }
}
