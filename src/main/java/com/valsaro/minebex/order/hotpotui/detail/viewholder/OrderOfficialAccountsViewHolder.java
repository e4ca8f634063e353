/*
 * Row view holder for the order-detail official-account entry, made of a left text and a button.
 * It extends BackgroundCellHolder and works with OrderOfficialAccountsClickListener, which reads
 * the activity field stored here to launch the share. createView inflates the layout, caches the
 * two text views and reports an analytics event. bind fills or hides each text and attaches a
 * fresh click listener.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderOfficialAccountsCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

import java.util.HashMap;
import java.util.Map;

public final class OrderOfficialAccountsViewHolder extends BackgroundCellHolder {
    AppCompatActivity activity;
    private TextView leftTextView;
    private TextView rightTextView;

    public OrderOfficialAccountsViewHolder(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an AppCompatActivity, so the
        // Factory must be given an activity context.
        activity = (AppCompatActivity) context;
    }

    @Override
    public final boolean bind(Object object) {
        ItemCell cell = (ItemCell) object;
        if (cell != null && cell instanceof OrderOfficialAccountsCell) {
            OrderOfficialAccountsCell orderOfficialAccountsCell = (OrderOfficialAccountsCell) cell;
            setTextOrHide(orderOfficialAccountsCell.getLeftText(), leftTextView);
            setTextOrHide(orderOfficialAccountsCell.getRightButtonText(), rightTextView);
            // A new listener is made on each bind so the tap shares the cell from this bind, not
            // an earlier one.
            rightTextView.setOnClickListener(new OrderOfficialAccountsClickListener(this, orderOfficialAccountsCell));
            // Tags the button through ViewBindHelper with a fixed label.
            ViewBindHelper.setViewTag(rightTextView, "关注公众号");
        }
        return false;
    }

    @Override
    public final View createView(ViewGroup parent) {
        // Inflates with the parent's context, while the other holders here use the stored context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_official_account_view, parent, false);
        leftTextView = view.findViewById(R.id.tv_left_text);
        rightTextView = view.findViewById(R.id.tv_right_text);

        // The analytics event fires in createView, so it is sent once per created view rather than
        // on each bind.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("e_name", "订单详情页_立即关注");
        AnalyseManager.getInstance().onEvent("float_start", eventParams);
        return view;
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no space. Other text makes the view
     * visible again, which undoes a hide from an earlier bind.
     */
    private static void setTextOrHide(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public final static class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderOfficialAccountsViewHolder viewHolder = new OrderOfficialAccountsViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
