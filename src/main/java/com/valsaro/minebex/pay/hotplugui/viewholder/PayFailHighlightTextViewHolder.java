/*
 * Renders a key/value row on the payment failure page from a PayFailHighLightTextCell, with the
 * value restyled to stand out. createView inflates the row and caches its two text views, and bind
 * fills them from the cell's left title and right text. The nested factory builds one holder per
 * view and stores it as the view's tag so it can be found from the view.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailHighLightTextCell;
import com.valsaro.minebex.utils.ViewBindUtils;

public final class PayFailHighlightTextViewHolder extends BaseViewHolder {

    private TextView keyText;
    private TextView valueText;
    private PayFailHighLightTextCell highlightCell;

    public PayFailHighlightTextViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Uses the same view ids as PayFailNormalTextViewHolder but inflates a different layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_fail_highlight_text_pay, parent, false);
        keyText = view.findViewById(R.id.tv_promotion_key);
        valueText = view.findViewById(R.id.tv_promotion_value);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        // Any other ItemCell is skipped, so the row keeps the texts from its previous bind.
        if (cell instanceof PayFailHighLightTextCell) {
            highlightCell = (PayFailHighLightTextCell) cell;
            ViewBindUtils.setText(keyText, highlightCell.getLeftTitleText());
            ViewBindUtils.setText(valueText, highlightCell.getRightText());
            // Size and colour are set on every bind, not once in createView. The 14 sp size and
            // the trade main colour override whatever the layout declares for the value.
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            valueText.setTextColor(mContext.getResources().getColor(R.color.trade_main_color));
        }
        return false;
    }

    public static final class PayFailHighlightTextViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayFailHighlightTextViewHolder viewHolder = new PayFailHighlightTextViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }
}
