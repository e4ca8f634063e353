package com.valsaro.minebex.utils.url;

import android.content.Context;

import com.torvilia.xretail.sdk.navigation.UrlRouter;

/** Opens any URL the app can show (route, web page ...) through the app's UrlRouter. */
public final class UrlDispatcher {

    private static final UrlDispatcher INSTANCE = new UrlDispatcher();

    private UrlDispatcher() {
    }

    public static UrlDispatcher getInstance() {
        return INSTANCE;
    }

    public void openUrl(String url, Context context) {
        UrlRouter.open(url, context);
    }
}
