/*
 * Shows the cash-back row of a cart shop block. createView inflates the layout and keeps its three
 * text views, and bind fills them from a CartSpecialCashBackCell and wires the row tap to the
 * cell's event. The nested factory creates a holder, builds its view and tags the view with it.
 * bind uses the views createView stored, so it only works after the view has been built.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartSpecialCashBackCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * The cash-back row of a shop block: a prefix, the title and the cash-back amount on the right.
 */
public final class CartSpecialCashBackViewHolder extends CornerCellHolder {

    private View rootView;
    private TextView titlePrefixView;
    private TextView titleView;
    private TextView rightTitleView;

    /**
     * The listener reads this field when tapped, not when set, so after a later bind a tap
     * dispatches the newer cell's event.
     */
    CartSpecialCashBackCell cell;

    public CartSpecialCashBackViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_cash_back, parent, false);
        titlePrefixView = rootView.findViewById(R.id.tv_title_prefix);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTitleView = rootView.findViewById(R.id.tv_right_title);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        // Data of any other type leaves the views and listener as the last bind set them, yet
        // still counts as bound.
        if (data instanceof CartSpecialCashBackCell) {
            cell = (CartSpecialCashBackCell) data;
            ViewHelper.setHtmlText(titlePrefixView, cell.mTitlePrefix);
            ViewHelper.setHtmlText(titleView, cell.mTitle);
            ViewHelper.setHtmlText(rightTitleView, cell.mRightTitle);
            if (cell.getClickEvent() != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                // The same holder can be bound again, so a listener left from an earlier cell is
                // cleared; otherwise a row without an action would fire the old event.
                rootView.setOnClickListener(null);
            }
        }
        return true;
    }

    public static final class SpecialCashBackViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            CartSpecialCashBackViewHolder holder = new CartSpecialCashBackViewHolder(context);
            View view = holder.buildView(parent);
            // The holder is stored as the view's tag, so it can be reached from the view alone.
            view.setTag(holder);
            return view;
        }
    }
}
