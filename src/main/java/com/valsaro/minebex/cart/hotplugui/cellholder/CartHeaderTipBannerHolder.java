/*
 * Shows a header tip banner with an icon, an HTML title and an optional background image, and the
 * whole row can be tapped. createView keeps the root and three child views. bind passes the data
 * to bindTipBanner, which acts only on a CartHeaderTipBannerCell. The background is loaded through
 * ImageLoader directly, while the icon and title go through ViewHelper.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartHeaderTipBannerCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public final class CartHeaderTipBannerHolder extends CornerCellHolder {

    private ImageView iconView;
    private ImageView bgView;
    private TextView titleView;
    private View rootView;

    public CartHeaderTipBannerHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(final ViewGroup parent) {
        // Inflates with the parent's context, while the image loads in bind use mContext.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_ui_header_tip_banner, parent, false);
        iconView = rootView.findViewById(R.id.tip_banner_icon);
        bgView = rootView.findViewById(R.id.tip_banner_bg);
        titleView = rootView.findViewById(R.id.tip_banner_title);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        return bindTipBanner((ItemCell) data);
    }

    private boolean bindTipBanner(ItemCell _cell) {
        if (_cell instanceof CartHeaderTipBannerCell) {
            final CartHeaderTipBannerCell cell = (CartHeaderTipBannerCell) _cell;
            ViewHelper.loadImage(iconView, cell.mIcon, mContext);
            ViewHelper.setHtmlText(titleView, cell.mTitle);
            // A null or empty background URL hides the background view and starts no load.
            if (TextUtils.isEmpty(cell.mBgImg)) {
                bgView.setVisibility(View.GONE);
            } else {
                // Made visible before the load, so a background hidden by an earlier bind shows
                // again.
                bgView.setVisibility(View.VISIBLE);
                // The request is set up in steps: loadMode is set on the request from with(), and
                // the request returned by load takes the placeholder and then the target view.
                ImageRequest request = ImageLoader.with(mContext);
                request.loadMode = 0;
                ImageRequest bgRequest = request.load(cell.mBgImg);
                bgRequest.placeholderResId = Integer.MIN_VALUE;
                bgRequest.into(bgView);
            }
            // Set on every bind of a banner cell. The listener captures the final local cell, so a
            // tap dispatches the click event of the cell from that bind.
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

    public static final class HeaderTipBannerFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartHeaderTipBannerHolder viewHolder = new CartHeaderTipBannerHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
