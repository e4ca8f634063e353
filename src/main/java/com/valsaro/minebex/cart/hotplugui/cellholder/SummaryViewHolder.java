/*
 * Shows the summary row of a cart shop block. createView inflates the layout and keeps the title,
 * right-title and arrow views, and bind fills them from a CartSummaryCell. The nested factory
 * creates the holder, builds its view and tags the view with the holder. bind uses the views
 * createView stored, so it needs the view built first.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartSummaryCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * The summary row of a shop block: title, right title, and an arrow when it can be tapped.
 */
public final class SummaryViewHolder extends CornerCellHolder {

    private View rootView;
    private TextView titleView;
    private TextView rightTitleView;
    private ImageView arrowView;

    /**
     * The click listener looks this field up when tapped, so a tap always dispatches the event of
     * the cell bound last.
     */
    CartSummaryCell cell;

    public SummaryViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_summary, parent, false);
        titleView = rootView.findViewById(R.id.cart_summary_tv_title);
        rightTitleView = rootView.findViewById(R.id.cart_summary_tv_right_title);
        arrowView = rootView.findViewById(R.id.cart_summary_iv_arrow);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        // A value of another type changes nothing, and true is returned all the same.
        if (data instanceof CartSummaryCell) {
            cell = (CartSummaryCell) data;
            ViewHelper.setHtmlText(titleView, cell.mTitle);
            ViewHelper.setHtmlText(rightTitleView, cell.mRightTitle);
            // The arrow and the listener are switched together, so the arrow shows exactly when a
            // tap can dispatch an event.
            if (cell.getClickEvent() != null) {
                arrowView.setVisibility(View.VISIBLE);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                // Both are reset for a cell without an event, so a rebound holder drops the arrow
                // and listener of the cell it showed before.
                arrowView.setVisibility(View.GONE);
                rootView.setOnClickListener(null);
            }
        }
        return true;
    }

    public static final class SummaryViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            SummaryViewHolder holder = new SummaryViewHolder(context);
            View view = holder.buildView(parent);
            // The holder is stored in the view's tag, reachable from the view alone.
            view.setTag(holder);
            return view;
        }
    }
}
