/*
 * Handles a cart id change by telling the shared fragment registry to mark all cart fragments
 * refreshed; both action overloads do the same and return null.
 */
package com.valsaro.minebex.cart;

import com.valsaro.minebex.cart.utils.CartFragmentRegistry;
import com.valsaro.minebex.core.AbstractAction;

/**
 * 购物车id变化,通知
 * 
 */
public class CartIdNotifyAction extends AbstractAction<String> {

    @Override
    public Object action() {
        CartFragmentRegistry.Holder.getInstance().markAllRefreshed();
        return null;
    }

    @Override
    public Object action(String param) {
        CartFragmentRegistry.Holder.getInstance().markAllRefreshed();
        return null;
    }
}
