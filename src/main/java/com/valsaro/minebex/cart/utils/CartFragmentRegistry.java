/*
 * Process-wide singleton, reached through Holder.getInstance, that keeps a refreshed flag for each
 * registered CartFragment. Fragments are held as weak keys, so one that is garbage collected drops
 * out without unregister. markAllRefreshed sets every flag to true and refreshes the badge, while
 * register and resetFragment set it to false. isRefreshed treats unknown fragments as false, and
 * every method locks the instance.
 */
package com.valsaro.minebex.cart.utils;

import com.torvilia.xretail.sdk.badge.BadgeHelper;
import com.valsaro.minebex.cart.activity.CartFragment;

import java.util.Map;
import java.util.WeakHashMap;

public final class CartFragmentRegistry {
    private WeakHashMap<CartFragment, Boolean> fragmentStates = new WeakHashMap<>();

    private CartFragmentRegistry() {
    }

    public final synchronized void markAllRefreshed() {
        for (Map.Entry<CartFragment, Boolean> entry : fragmentStates.entrySet()) {
            entry.setValue(true);
        }
        BadgeHelper.refresh();
    }

    public final synchronized boolean isRefreshed(CartFragment fragment) {
        if (fragmentStates.containsKey(fragment)) {
            // The containsKey check comes first because get returns null for an absent key, and
            // unboxing that null would throw.
            return fragmentStates.get(fragment);
        }
        return false;
    }

    public final synchronized void register(CartFragment fragment) {
        fragmentStates.put(fragment, false);
    }

    public final synchronized void resetFragment(CartFragment fragment) {
        fragmentStates.put(fragment, false);
    }

    public final synchronized void unregister(CartFragment fragment) {
        fragmentStates.remove(fragment);
    }

    public static final class Holder {
        /**
         * Created once, on first use, when Holder is initialized by the JVM.
         */
        private static final CartFragmentRegistry INSTANCE = new CartFragmentRegistry();

        public static CartFragmentRegistry getInstance() {
            return INSTANCE;
        }
    }
}
