/*
 * Shows a single tip text from a PayTipCell. An empty title leaves the text the label already has,
 * which is either the layout's text or the text from an earlier bind. createView inflates the
 * layout and caches the one text view. The nested factory builds one holder per view and stores it
 * as the view's tag.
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
 * 不支持余额的提示信息
 */
public final class PayNotSupportBalanceTipViewHolder extends BaseViewHolder {

    private TextView notSupportText;
    private PayTipCell tipCell;

    public PayNotSupportBalanceTipViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_not_support_balance, parent, false);
        // The explicit cast is redundant but harmless here.
        notSupportText = (TextView) view.findViewById(R.id.tv_not_supportbalance);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        if (cell instanceof PayTipCell) {
            tipCell = (PayTipCell) cell;
            // Only a non-empty title replaces the text. A null title and an empty title both leave
            // the label unchanged.
            if (!TextUtils.isEmpty(tipCell.getTitleText())) {
                notSupportText.setText(tipCell.getTitleText());
            }
        }
        return false;
    }

    public static final class PayNotSupportBalanceTipViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayNotSupportBalanceTipViewHolder viewHolder = new PayNotSupportBalanceTipViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }
}
