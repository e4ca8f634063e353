/*
 * Shows the cart promotion notice: a single text view filled with the title of a CartTopCell. The
 * factory builds the holder and view and tags the view with its holder.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartTopCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * Hotplug UI 视图渲染框架
 * 购物车推广提示
 */
public final class CartTopViewHolder extends BaseViewHolder {

    /**
     * Last bound cell. Only its title is read.
     */
    private CartTopCell cell;

    private TextView promotionText;

    public CartTopViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_top, parent, false);
        promotionText = view.findViewById(R.id.cart_ui_top_tv_promotion_notice);
        return view;
    }

    /**
     * Fills the text only for a CartTopCell. Any other type leaves it unchanged, and the method
     * returns false in every case.
     */
    private boolean bindCell(ItemCell cell) {
        if (cell instanceof CartTopCell) {
            this.cell = (CartTopCell) cell;
            ViewHelper.setText(promotionText, this.cell.mTitle);
        }
        return false;
    }

    @Override
    public boolean bind(Object data) {
        return bindCell((ItemCell) data);
    }

    /**
     * Builds one holder per view and attaches it as the view's tag.
     */
    public static final class CartTopViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            CartTopViewHolder holder = new CartTopViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
