/*
 * Inflates a fixed blank divider layout that shows no data. bind ignores its argument, and
 * BlankDividerFactory builds the view through a new holder and tags the view with that holder.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

public final class CartBlankDividerHolder extends CornerCellHolder {

    public CartBlankDividerHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.cart_ui_item_divider_line_with_blank_view, parent, false);
    }

    @Override
    public boolean bind(Object data) {
        // There is nothing to fill in, so this returns false whatever the argument, null included.
        return false;
    }


    public static final class BlankDividerFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartBlankDividerHolder viewHolder = new CartBlankDividerHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
