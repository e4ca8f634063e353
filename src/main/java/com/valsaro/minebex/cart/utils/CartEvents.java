package com.valsaro.minebex.cart.utils;

/**
 * EventBus events of the cart page.
 */
public final class CartEvents {

    private CartEvents() {
    }

    /**
     * Asks the cart list to redraw its rows (a cell changed in place).
     */
    public static class ListRefreshEvent {
    }

    /**
     * The tips block above the cart was expanded (true) or collapsed (false).
     */
    public static class TipsToggleEvent {
        public boolean expanded;

        public TipsToggleEvent(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
