/*
 * Binds an after-sale slow-pay cell as a title and a status line, plus an optional click that
 * forwards the cell's click event to EventCenter. createView inflates the layout and fills both
 * annotated fields via ButterKnife, so binding must come after it. bindData sets both texts
 * through ViewHelper and then attaches or clears the listener on the base class's contentView.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailAfterSaleSlowPayCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public class OrderDetailAfterSaleSlowPayHolder extends BackgroundCellHolder {

    /**
     * Package-private so the _ViewBinding class in this package can assign it.
     */
    @BindView(R.id.tv_text_title)
    TextView tvTextTitle;
    @BindView(R.id.tv_text_status)
    TextView tvTextStatus;

    public OrderDetailAfterSaleSlowPayHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.pay_ui_after_sale_slow_pay_cell, parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        // Non-ItemCell input throws ClassCastException. Other ItemCell types fall through and
        // change no views.
        ItemCell cell = (ItemCell) item;
        if (cell instanceof OrderDetailAfterSaleSlowPayCell) {
            OrderDetailAfterSaleSlowPayCell subCell = (OrderDetailAfterSaleSlowPayCell) cell;
            // tvTextStatus
            ViewHelper.setText(tvTextStatus, subCell.getStatus(), View.GONE);
            // tvTextTitle
            ViewHelper.setText(tvTextTitle, subCell.getTitle(), View.GONE);
            // A listener is set only when a click event exists. Cells without one clear any
            // earlier listener here.
            if (cell.getClickEvent() != null) {
                // Captures this bind's cell, so a rebind swaps in a listener for the new cell.
                contentView.setOnClickListener(v -> onItemClick(cell, v));
            } else {
                contentView.setOnClickListener(null);
            }
        }
        // Returns false in every case.
        return false;
    }

    private void onItemClick(ItemCell cell, View view) {
        // Dispatches the cell's click event with the holder's context. The clicked view is
        // ignored.
        EventCenter.dispatch(context, cell.getClickEvent());
    }

    /**
     * Creates a fresh holder per call and tags the built view with it for later getTag lookups.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderDetailAfterSaleSlowPayHolder holder = new OrderDetailAfterSaleSlowPayHolder(context);
            View itemView = holder.buildView(parentView);
            itemView.setTag(holder);
            return itemView;
        }
    }

}
