package com.valsaro.minebex.utils.dispatcher;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.android.hbrouter.HBRouter;

/** Opens app routes named by URLs from web pages. */
public final class UrlDispatcher {

    private static final UrlDispatcher INSTANCE = new UrlDispatcher();

    private UrlDispatcher() {
    }

    public static UrlDispatcher getInstance() {
        return INSTANCE;
    }

    /** Opens the route of url; false when url is empty or no route takes it. */
    public boolean dispatch(String url, Context context) {
        return !TextUtils.isEmpty(url) && context != null && HBRouter.open(context, url);
    }
}
