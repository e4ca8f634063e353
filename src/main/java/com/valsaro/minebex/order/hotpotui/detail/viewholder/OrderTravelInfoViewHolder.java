/*
 * Shows one key/value line of an order's travel information. The Factory builds the view through
 * the inherited buildView and tags it with the holder. createView finds both text views, and bind
 * later fills them from an OrderTravelItemCell's left and right text. createView must run before
 * bind, or the text views are still null.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelItemCell;

public final class OrderTravelInfoViewHolder extends BaseViewHolder {

    private TextView keyView;

    private TextView valueView;

    /**
     * Keeps the last matching cell after bind; nothing in this class reads it back.
     */
    private OrderTravelItemCell itemCell;

    public OrderTravelInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_travel_info, parent, false);
        keyView = convertView.findViewById(R.id.tv_travel_info_key);
        valueView = convertView.findViewById(R.id.tv_travel_info_value);
        return convertView;
    }

    @Override
    public final boolean bind(Object obj) {
        // A non-ItemCell argument throws ClassCastException. Null skips the instanceof branch, so
        // both views keep their previous text.
        ItemCell cell = (ItemCell) obj;
        if (cell instanceof OrderTravelItemCell) {
            itemCell = (OrderTravelItemCell) cell;
            // Key takes the left text and value the right text; other cell types leave both views
            // untouched.
            keyView.setText(itemCell.getLeftText());
            valueView.setText(itemCell.getRightText());
        }
        // Returns false for matching and non-matching cells alike.
        return false;
    }

    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderTravelInfoViewHolder holder = new OrderTravelInfoViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
