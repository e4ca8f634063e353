/*
 * Renders a plain key/value row on the payment failure page from a PayFailNormalTextCell and
 * leaves the value's styling to the layout. createView inflates the row and caches the key and
 * value views, and bind copies the cell's left title and right text into them. The nested factory
 * builds one holder per view and stores it as the view's tag.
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
import com.valsaro.minebex.pay.hotplugui.cell.PayFailNormalTextCell;
import com.valsaro.minebex.utils.ViewBindUtils;

public final class PayFailNormalTextViewHolder extends BaseViewHolder {

    private TextView keyText;
    private TextView valueText;
    private PayFailNormalTextCell normalCell;

    public PayFailNormalTextViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_fail_text_pay, parent, false);
        keyText = view.findViewById(R.id.tv_promotion_key);
        valueText = view.findViewById(R.id.tv_promotion_value);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        // A cell of any other type is skipped, so the row keeps the texts from its previous bind.
        if (cell instanceof PayFailNormalTextCell) {
            normalCell = (PayFailNormalTextCell) cell;
            ViewBindUtils.setText(keyText, normalCell.getLeftTitleText());
            ViewBindUtils.setText(valueText, normalCell.getRightText());
        }
        return false;
    }

    /**
     * Each call creates a fresh holder, so holders are never shared between views.
     */
    public static final class PayFailNormalTextViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayFailNormalTextViewHolder viewHolder = new PayFailNormalTextViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }
}
