/*
 * Shows a single line of warning text taken from a CartOverseaWarningCell. Unlike the corner
 * holders here, it extends BaseViewHolder directly. createView keeps the text view, and bind sets
 * the text only when the data is of that cell type.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartOverseaWarningCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public final class CartOverseaWarningHolder extends BaseViewHolder {

    private TextView infoView;
    /**
     * Replaced on each matching bind and read only within that same bind call.
     */
    private CartOverseaWarningCell cell;

    public CartOverseaWarningHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_oversea_warning, parent, false);
        infoView = view.findViewById(R.id.cart_oversea_ui_tv_extra_info);
        return view;
    }

    @Override
    public boolean bind(Object data) {
        ItemCell _cell = (ItemCell) data;
        if (_cell instanceof CartOverseaWarningCell) {
            cell = (CartOverseaWarningCell) _cell;
            // The text goes through ViewHelper.setText with View.GONE as its third argument, the
            // same way the other holders here show optional text.
            ViewHelper.setText(infoView, cell.mTitle, View.GONE);
        }
        // Returns false in every case.
        return false;
    }

    public static final class OverseaWarningFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartOverseaWarningHolder viewHolder = new CartOverseaWarningHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
