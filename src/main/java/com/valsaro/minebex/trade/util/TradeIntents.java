package com.valsaro.minebex.trade.util;

import android.content.Context;
import android.content.Intent;

import com.minebex.android.hbrouter.HBRouter;

/**
 * Intents for the pages the rating screen opens.
 */
public final class TradeIntents {

    private TradeIntents() {
    }

    /** The message centre. */
    public static Intent getMessageIntent(Context context) {
        return intentFor(context, "xr/member/message");
    }

    /** A web page; the caller puts its "url" and "title". */
    public static Intent getPackIntent(Context context) {
        return intentFor(context, "bb/base/webview");
    }

    /** The image check page for a picked image, given as "url_key_for_data". */
    public static Intent getUploadIntent(Context context) {
        return intentFor(context, "bb/base/image_check");
    }

    private static Intent intentFor(Context context, String path) {
        Intent intent = new Intent();
        intent.setClass(context, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://" + path));
        return intent;
    }
}
