/*
 * Shows a divider row with an optional title. Unlike the other holders here, it extends
 * BackgroundCellHolder rather than CornerCellHolder or BaseViewHolder. createView keeps the title
 * view, and bind sets the title's text and visibility only for a CartInvalidDividerCell.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartInvalidDividerCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public final class CartInvalidDividerHolder extends BackgroundCellHolder {

    private TextView titleView;

    public CartInvalidDividerHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_invalid_divider, parent, false);
        titleView = view.findViewById(R.id.cart_ui_invalid_divider_title);
        return view;
    }

    @Override
    public boolean bind(Object data) {
        ItemCell _cell = (ItemCell) data;
        if (_cell instanceof CartInvalidDividerCell) {
            final CartInvalidDividerCell cell = (CartInvalidDividerCell) _cell;
            // A null or empty title hides the view. Otherwise the view is made visible and given
            // the text, so every bind of this cell type resets the visibility left by the one
            // before.
            if (TextUtils.isEmpty(cell.mTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(cell.mTitle);
            }
        }
        // Returns false in every case, whether or not the data matched.
        return false;
    }

    public static final class InvalidDividerFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartInvalidDividerHolder viewHolder = new CartInvalidDividerHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
