/*
 * Binds an OrderCompensationCell to a description line and an optional apply button. The
 * description is clickable only when it has text, and a tap dispatches the cell's click event. The
 * button is shown only when the cell has button text; its tap parses getRightBtnAction() with
 * ClickEventParser and dispatches the result. Both listeners read the cell field when tapped, and
 * the factory tags each created view with its holder.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderCompensationCell;

public final class OrderCompensationViewHolder extends BaseViewHolder {

    OrderCompensationCell cell;

    private TextView descView;
    private TextView applyButton;
    private RelativeLayout bottomPanel;

    public OrderCompensationViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_compensation_item, parent, false);
        descView = itemView.findViewById(R.id.tv_compensation_desc);
        applyButton = itemView.findViewById(R.id.btn_compensation_apply);
        bottomPanel = itemView.findViewById(R.id.compensation_bottom);
        return itemView;
    }

    /**
     * Returns false on every path. Other cell types leave the views as they were.
     */
    @Override
    public final boolean bind(Object itemCell) {
        ItemCell data = (ItemCell) itemCell;
        if (data instanceof OrderCompensationCell) {
            cell = (OrderCompensationCell) data;

            String leftText = cell.getLeftText();
            // Non-empty text gets a listener that dispatches getClickEvent(). The else branch
            // removes the listener, so a click handler from an earlier bind does not remain.
            if (!TextUtils.isEmpty(leftText)) {
                descView.setText(leftText);
                descView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        EventCenter.dispatch(context, cell.getClickEvent());
                    }
                });
            } else {
                // Setting the empty or null value clears any text left from an earlier bind.
                descView.setText(leftText);
                descView.setOnClickListener(null);
            }

            String rightBtnText = cell.getRightBtnText();
            // Empty or null button text hides the button with GONE. A GONE view takes no taps, so
            // its listener is left as it is.
            if (TextUtils.isEmpty(rightBtnText)) {
                applyButton.setVisibility(View.GONE);
            } else {
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(rightBtnText);
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The action string is parsed on every tap rather than at bind time, using
                        // the action of the cell bound most recently.
                        EventCenter.dispatch(context, ClickEventParser.parse(cell.getRightBtnAction()));
                    }
                });
            }
        }
        return false;
    }

    public static final class OrderCompensationViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderCompensationViewHolder holder = new OrderCompensationViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
