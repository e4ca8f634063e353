package com.torvilia.xretail.start;

import android.content.Context;

import com.minebex.android.hbrouter.HBRouter;

/** Opens a route URL the way the app's own links do. */
final class Routes {

    private Routes() {
    }

    static void open(Context context, String url) {
        if (!HBRouter.open(context, url)) {
            throw new IllegalArgumentException("no screen for route " + url);
        }
    }
}
