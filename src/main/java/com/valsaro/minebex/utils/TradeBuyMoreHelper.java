package com.valsaro.minebex.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.TargetClickEvent;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;

/**
 * "Buy again" of an order: its items go back into the cart, and the cart is opened.
 */
public final class TradeBuyMoreHelper {

    /** Route of the cart. */
    private static final String CART_PATH = "bb/trade/cart";

    private TradeBuyMoreHelper() {
    }

    /** A button whose target is the cart. */
    public static boolean isBuyMore(ClickEvent event) {
        if (!(event instanceof TargetClickEvent)) {
            return false;
        }
        String target = ((TargetClickEvent) event).target;
        return !TextUtils.isEmpty(target) && target.contains(CART_PATH);
    }

    /** Opens the event's cart target (source: where the tap came from; callers pass 0). */
    public static void handle(Context context, TargetClickEvent event, int source) {
        if (context == null || event == null || TextUtils.isEmpty(event.target)) {
            return;
        }
        HBRouter.open(context, event.target);
    }

    /**
     * After the server has put the order's items back into the cart: opens the cart, or shows the
     * server's message when it refused.
     */
    public static void handleBuyMore(Activity activity, HotPlugEvents.RequestResult event) {
        if (activity == null || event == null || event.result == null) {
            return;
        }
        if (!event.result.success) {
            ToastUtils.show(event.result.message);
            return;
        }
        HBRouter.open(activity, HBRouter.URL_SCHEME + "://" + CART_PATH);
    }
}
