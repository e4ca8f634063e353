package com.valsaro.minebex.trade.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Where the pay result page goes back to.
 */
public final class TradeNavigator {

    private TradeNavigator() {
    }

    /** Back to the screen the payment was started from. */
    public static void backToSource(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /** The home screen, with the screens above it closed. */
    public static Intent getHomeIntent(Activity activity) {
        Intent intent = Navigator.homeIntent(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
