/*
 * Click listener tied to one CartFooterBarView; it dispatches the action of the footer cell's tip
 * through EventCenter. The bar's cartFooterCell and its tip must both be set before a click
 * arrives.
 */
package com.valsaro.minebex.cart.view;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;

public final class CartFooterBarView$1 implements View.OnClickListener {
    private CartFooterBarView barView;

    public CartFooterBarView$1(CartFooterBarView view) {
        barView = view;
    }

    @Override
    public final void onClick(View v) {
        EventCenter.dispatch(barView.getContext(), barView.cartFooterCell.mCartFooterTip.getActionEvent());
    }
}
