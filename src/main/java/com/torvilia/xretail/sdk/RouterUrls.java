/*
 * Prefixes a route path with the router's URL scheme and "://".
 */
package com.torvilia.xretail.sdk;

import com.minebex.android.hbrouter.HBRouter;

public final class RouterUrls {
    public static String buildSchemeUrl(String path) {
        return HBRouter.URL_SCHEME + "://" + path;
    }
}
