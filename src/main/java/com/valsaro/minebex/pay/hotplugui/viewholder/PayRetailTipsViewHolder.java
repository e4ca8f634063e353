/*
 * Shows a single line of tip text for a retail payment. bind checks for a PayRetailTipsCell and
 * hands its title to ViewHelper.setHtmlText. createView inflates the layout and caches that one
 * TextView, which bind requires, and the factory creates a holder per view and stores it in the
 * view's tag.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailTipsCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public final class PayRetailTipsViewHolder extends BackgroundCellHolder {

    private TextView titleText;

    @Override
    public boolean bind(Object obj) {
        return bindTips((ItemCell) obj);
    }

    public PayRetailTipsViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_pay_retail_tips, parent, false);
        titleText = view.findViewById(R.id.pay_ratail_tips_title);
        return view;
    }

    private boolean bindTips(ItemCell cellos) {
        // Other cell types and null are ignored, and false is returned either way.
        if (cellos instanceof PayRetailTipsCell) {
            PayRetailTipsCell data = (PayRetailTipsCell) cellos;
            ViewHelper.setHtmlText(titleText, data.mTitle);
        }
        return false;
    }

    public static final class PayRetailTipsFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayRetailTipsViewHolder viewHolder = new PayRetailTipsViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
