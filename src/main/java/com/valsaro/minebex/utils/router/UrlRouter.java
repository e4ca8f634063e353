package com.valsaro.minebex.utils.router;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.minebex.android.hbrouter.HBRouter;

/**
 * Decides which links a web view hands to the app: app links (not http, https or about) open
 * their route; web links stay in the web view.
 */
public final class UrlRouter {

    private static final UrlRouter INSTANCE = new UrlRouter();

    private UrlRouter() {
    }

    public static UrlRouter getInstance() {
        return INSTANCE;
    }

    /** True when the app opened url, so the web view must not load it. */
    public boolean handle(String url, Context context, WebView webView, Handler handler) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme)) {
            return false;
        }
        return HBRouter.open(context, url);
    }
}
