/*
 * Shows a pack-sell row with an HTML title, HTML right-hand text, optional left and right icons
 * and an optional tap action. createView keeps the root and four child views. bind hands the data
 * to bindPackSell, which fills them only for a CartPackSellCell. Text colors come from strings in
 * the cell, with a fixed fallback for each one.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartPackSellCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public final class CartPackSellHolder extends CornerCellHolder {

    private TextView titleView;
    private ImageView leftIconView;
    private TextView rightTextView;
    private ImageView rightIconView;
    /**
     * Kept so bind can set or clear the row's click listener.
     */
    private View rootView;

    public CartPackSellHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_pack_sell, parent, false);
        leftIconView = rootView.findViewById(R.id.iv_left_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTextView = rootView.findViewById(R.id.tv_right_text);
        rightIconView = rootView.findViewById(R.id.iv_icon);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        return bindPackSell((ItemCell) data);
    }

    private boolean bindPackSell(ItemCell _cell) {
        if (_cell instanceof CartPackSellCell) {
            final CartPackSellCell cell = (CartPackSellCell) _cell;
            // Both texts are set as HTML first, and their colors are applied after.
            ViewHelper.setHtmlText(titleView, cell.title);
            ViewHelper.setHtmlText(rightTextView, cell.rightText);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read. Each
            // color is set in its own block, and a string that cannot be read falls back to the
            // default color.
            try {
                // A null or empty titleColor uses the fixed color 0xFF3D3D3D, the same value used
                // when parsing fails. For example, "#FF0000" or "red" parses, but "ff0000" without
                // the hash throws and falls back.
                if (!TextUtils.isEmpty(cell.titleColor)) {
                    titleView.setTextColor(Color.parseColor(cell.titleColor));
                } else {
                    titleView.setTextColor(0xFF3D3D3D);
                }
            } catch (Exception e) {
                e.printStackTrace();
                titleView.setTextColor(0xFF3D3D3D);
            }
            try {
                // A null or empty rightTextColor uses the trade_main_color resource, the same
                // fallback used when parsing fails.
                if (!TextUtils.isEmpty(cell.rightTextColor)) {
                    rightTextView.setTextColor(Color.parseColor(cell.rightTextColor));
                } else {
                    rightTextView.setTextColor(mContext.getResources().getColor(R.color.trade_main_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
                rightTextView.setTextColor(mContext.getResources().getColor(R.color.trade_main_color));
            }
            // Each icon is shown and loaded only when its URL is not empty, and is hidden
            // otherwise, so an icon from an earlier bind does not stay on screen.
            if (!TextUtils.isEmpty(cell.leftIcon)) {
                leftIconView.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(cell.leftIcon).into(leftIconView);
            } else {
                leftIconView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cell.rightIcon)) {
                rightIconView.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(cell.rightIcon).into(rightIconView);
            } else {
                rightIconView.setVisibility(View.GONE);
            }
            // isClickable decides whether the row takes taps. When it is false the listener is
            // removed, so an earlier cell's action does not remain.
            if (cell.isClickable()) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captures the final local cell and dispatches its click event through
                        // EventCenter when tapped.
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                rootView.setOnClickListener(null);
            }
        }
        // Returns true for every input, unlike the coupon and tip holders, which return false.
        return true;
    }

    public static final class PackSellFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartPackSellHolder viewHolder = new CartPackSellHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
