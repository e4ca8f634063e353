/*
 * Shows a header tip row with an optional icon and an HTML title, and the whole row can be tapped.
 * createView keeps the root, icon and title views. bind hands the data to bindTipExchange, which
 * fills them only for a CartHeaderTipExchangeCell and then sets the row's click listener.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartHeaderTipExchangeCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public final class CartHeaderTipExchangeHolder extends CornerCellHolder {

    private ImageView iconView;
    private TextView titleView;
    private View rootView;

    public CartHeaderTipExchangeHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(final ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_ui_header_tip_exchange, parent, false);
        iconView = rootView.findViewById(R.id.tip_exchange_icon);
        titleView = rootView.findViewById(R.id.tip_exchange_title);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        return bindTipExchange((ItemCell) data);
    }

    private boolean bindTipExchange(ItemCell _cell) {
        if (_cell instanceof CartHeaderTipExchangeCell) {
            final CartHeaderTipExchangeCell cell = (CartHeaderTipExchangeCell) _cell;
            // A null or empty icon URL hides the icon. Otherwise the icon is made visible before
            // the load starts, so an icon hidden by an earlier bind shows again.
            if (TextUtils.isEmpty(cell.mIcon)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                // The placeholder is set on the request after load and before into gives the
                // request its target.
                ImageRequest request = ImageLoader.with(mContext).load(cell.mIcon);
                request.placeholderResId = Integer.MIN_VALUE;
                request.into(iconView);
            }
            ViewHelper.setHtmlText(titleView, cell.mTitle);
            // Set on each bind of this cell type and captures the final local cell, so a tap
            // dispatches that cell's click event through EventCenter.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventCenter.dispatch(mContext, cell.getClickEvent());
                }
            });
        }
        // Returns false for every input.
        return false;
    }

    public static final class HeaderTipExchangeFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartHeaderTipExchangeHolder viewHolder = new CartHeaderTipExchangeHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
