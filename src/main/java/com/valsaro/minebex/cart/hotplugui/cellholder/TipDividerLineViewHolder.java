/*
 * Shows the thin divider line between two cart tips. createView only inflates the layout and keeps
 * no views, and bind changes nothing. The nested factory creates the holder, builds its view and
 * tags the view with it.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The hairline between two cart tips; it binds nothing.
 */
public final class TipDividerLineViewHolder extends BaseViewHolder {

    public TipDividerLineViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.cart_ui_tip_divider_line, parent, false);
    }

    @Override
    public boolean bind(Object data) {
        // The line has no content, so any data, null included, is accepted as bound.
        return true;
    }

    public static final class TipDividerLineViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            TipDividerLineViewHolder holder = new TipDividerLineViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            // The view carries its holder as its tag, as in the other cart holders.
            return view;
        }
    }
}
