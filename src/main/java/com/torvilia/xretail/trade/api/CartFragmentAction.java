/*
 * Reports CartFragment as this action's result so a caller can load that fragment.
 */
package com.torvilia.xretail.trade.api;

import com.valsaro.minebex.cart.activity.CartFragment;
import com.valsaro.minebex.core.AbstractAction;

/**
 * action returns the Class object itself, not an instance; the caller decides how to create it.
 */
public class CartFragmentAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return CartFragment.class;
    }
}
