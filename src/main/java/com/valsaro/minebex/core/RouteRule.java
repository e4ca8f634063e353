package com.valsaro.minebex.core;

import android.net.Uri;
import android.text.TextUtils;

import com.minebex.android.hbrouter.HBRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-app route a URL matches: the app's own scheme with a route that has a screen.
 */
public final class RouteRule {
    public final String route;

    private RouteRule(String route) {
        this.route = route;
    }

    /** The in-app routes of target; empty when the URL leaves the app. */
    public static List<RouteRule> match(Uri target) {
        List<RouteRule> rules = new ArrayList<>();
        if (target == null || !TextUtils.equals(target.getScheme(), HBRouter.URL_SCHEME)) {
            return rules;
        }
        String route = target.getHost() + (target.getPath() != null ? target.getPath() : "");
        if (HBRouter.getActivityName(HBRouter.URL_SCHEME + "://" + route) != null) {
            rules.add(new RouteRule(route));
        }
        return rules;
    }
}
