/*
 * Shows a row with a left and a right title for an OrderAskAllCell. When the cell is clickable,
 * the whole container dispatches the cell's click event through AskAllClickListener. onCreateView
 * inflates the layout and caches the views, bindData fills them, and AskAllFactory builds a holder
 * and tags its view with it.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.cell.OrderAskAllCell;
import com.valsaro.minebex.trade.CornerCellHolder;

public final class AskAllViewHolder extends CornerCellHolder {
    /**
     * Package-private so AskAllClickListener can read the currently bound cell when the container
     * is tapped.
     */
    OrderAskAllCell cell;
    private RelativeLayout container;
    private TextView leftTitleView;
    private TextView rightTitleView;

    public AskAllViewHolder(Context ctx) {
        super(ctx);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_ask_all_view, parent, false);
        container = view.findViewById(R.id.order_list_rl_ask_all_container);
        leftTitleView = view.findViewById(R.id.order_list_tv_ask_all_left_title);
        rightTitleView = view.findViewById(R.id.order_list_tv_ask_all_right_title);
        return view;
    }

    @Override
    public boolean bindData(Object item) {
        ItemCell cell = (ItemCell) item;
        if (cell instanceof OrderAskAllCell) {
            this.cell = (OrderAskAllCell) cell;
            ViewHelper.setText(leftTitleView, this.cell.getLeftTitle(), View.GONE);
            ViewHelper.setText(rightTitleView, this.cell.getRightTitle(), View.GONE);
            // Clearing the listener matters because the holder is reused: without it, a
            // non-clickable cell would keep the listener set for the previous cell.
            if (this.cell.isClickable()) {
                container.setOnClickListener(new AskAllClickListener(this));
            } else {
                container.setOnClickListener(null);
            }
        }
        // Returns false for every item, whether or not it was bound.
        return false;
    }

    public static final class AskAllFactory implements ViewHolderFactory {
        @Override
        public View create(Context ctx, ViewGroup parent) {
            AskAllViewHolder holder = new AskAllViewHolder(ctx);
            View itemView = holder.createView(parent);
            // Tagging the view with its holder lets whoever receives the view get the holder back
            // through getTag().
            itemView.setTag(holder);
            return itemView;
        }
    }
}
