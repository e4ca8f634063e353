/*
 * Binds an OrderCertificateCell to a certificate row. Two text views take the cell's left and
 * right texts, and tapping the panel dispatches the cell's click event through EventCenter.
 * createView must run before bind, because bind writes to the views createView caches. The nested
 * factory creates a holder, gets its view and tags the view with that holder.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderCertificateCell;

public final class OrderCertificateViewHolder extends BaseViewHolder {

    /**
     * Set on each successful bind and read by the panel listener at tap time. A tap therefore
     * dispatches the event of the most recently bound cell.
     */
    OrderCertificateCell cell;

    private TextView descView;
    private TextView detailView;
    private LinearLayout panel;

    public OrderCertificateViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_order_certificate_item, parent, false);
        descView = itemView.findViewById(R.id.tv_card_desc);
        detailView = itemView.findViewById(R.id.tv_card_detail);
        panel = itemView.findViewById(R.id.ll_certificate_panel);
        return itemView;
    }

    /**
     * Items of other types leave both texts and the listener untouched. The result is false on
     * every path.
     */
    @Override
    public final boolean bind(Object itemCell) {
        ItemCell data = (ItemCell) itemCell;
        if (data instanceof OrderCertificateCell) {
            cell = (OrderCertificateCell) data;
            // Each text is written when non-empty and cleared otherwise, independently of the other.
            if (!TextUtils.isEmpty(cell.getLeftText())) {
                descView.setText(cell.getLeftText());
            } else {
                descView.setText("");
            }
            if (!TextUtils.isEmpty(cell.getRightText())) {
                detailView.setText(cell.getRightText());
            } else {
                detailView.setText("");
            }

            // Rebinding replaces the listener. The event is fetched from the cell when tapped, not
            // when bound, and is dispatched with the holder's context.
            panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    EventCenter.dispatch(context, cell.getClickEvent());
                }
            });

        }
        return false;
    }

    public static final class OrderCertificateViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderCertificateViewHolder holder = new OrderCertificateViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
