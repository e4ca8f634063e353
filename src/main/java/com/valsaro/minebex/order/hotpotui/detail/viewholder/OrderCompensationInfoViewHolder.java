/*
 * Shows a compensation info row from an OrderCompensationInfoCell. The left text fills the
 * show_text view and the right text fills the status_text view. A tap on the button container
 * dispatches the cell's click event via EventCenter. Views are cached in createView and reused by
 * each bind, and the nested factory tags each created view with its holder.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderCompensationInfoCell;

public final class OrderCompensationInfoViewHolder extends BaseViewHolder {

    /**
     * Holds the last bound cell, so the container listener dispatches that cell's event when
     * tapped.
     */
    OrderCompensationInfoCell cell;

    private TextView showText;
    private TextView statusText;
    private View buttonContainer;

    public OrderCompensationInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.compensation_view_item, parent, false);
        showText = itemView.findViewById(R.id.show_text);
        statusText = itemView.findViewById(R.id.status_text);
        buttonContainer = itemView.findViewById(R.id.rl_btn_container);
        return itemView;
    }

    /**
     * Returns false for every input. Items that are not an OrderCompensationInfoCell leave the
     * views unchanged.
     */
    @Override
    public final boolean bind(Object itemCell) {
        ItemCell data = (ItemCell) itemCell;
        if (data instanceof OrderCompensationInfoCell) {
            cell = (OrderCompensationInfoCell) data;

            String leftText = cell.getLeftText();
            // Both texts are set without an emptiness check, so a null or empty value just shows
            // an empty text view.
            showText.setText(leftText);

            String rightText = cell.getRightText();
            statusText.setText(rightText);

            // A new listener replaces the old one on each bind. Because the listener reads the
            // cell field at tap time, the event comes from the cell bound last.
            buttonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    EventCenter.dispatch(context, cell.getClickEvent());
                }
            });

        }
        return false;
    }

    public static final class OrderCompensationInfoViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderCompensationInfoViewHolder holder = new OrderCompensationInfoViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
