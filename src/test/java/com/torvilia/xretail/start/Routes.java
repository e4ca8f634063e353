package com.torvilia.xretail.start;

import android.content.Context;

import com.torvilia.xretail.sdk.navigation.UrlRouter;

/**
 * Opens a route URL the way the app's own links do (a web page's link, a push, an ad): through its link
 * opener UrlRouter, which opens a screen, a dialog, a web page or a URL action (e.g. xr/cart/add_action).
 */
final class Routes {

    private Routes() {
    }

    static void open(Context context, String url) {
        UrlRouter.open(url, context);
    }
}
