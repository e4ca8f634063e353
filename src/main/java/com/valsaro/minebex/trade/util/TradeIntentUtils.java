package com.valsaro.minebex.trade.util;

import android.content.Context;
import android.content.Intent;

import com.minebex.android.hbrouter.HBRouter;

/**
 * Intents of the trade screens for pages of other modules.
 */
public final class TradeIntentUtils {

    private TradeIntentUtils() {
    }

    /** The user's profile page, where the baby's name, gender and birthday are filled in. */
    public static Intent createProfileIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://xr/user/member_data_info"));
        return intent;
    }
}
