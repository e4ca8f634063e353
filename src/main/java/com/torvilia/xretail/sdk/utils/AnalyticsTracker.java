/*
 * Builds analytics events and page-name strings. Each track* wrapper fixes an event name and
 * passes alternating key/value arguments to trackEvent. trackEvent merges those pairs over the
 * current page's properties, adds the user's uid type and hands the map to Analytics. The ad
 * helpers first flatten an Ads object into such a key/value list. The page-name helpers map a
 * known page key to a fixed prefix and append underscore-joined suffixes.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.TextUtils;

import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageTracker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class AnalyticsTracker {

    /**
     * Like the other wrappers, args must alternate key then value; trackEvent explains how an odd
     * count is handled.
     */
    public static void trackEventClick(Object... args) {
        trackEvent("event_click", args);
    }

    public static void trackFloatStart(Object... args) {
        trackEvent("float_start", args);
    }

    public static void trackShare(Object... args) {
        trackEvent("share", args);
    }

    public static void trackAddCart(Object... args) {
        trackEvent("add_cart", args);
    }

    public static void trackAdShow(Object... args) {
        trackEvent("ad_show", args);
    }

    public static void trackAdShowForAds(Ads ads) {
        trackEvent("ad_show", buildAdsParams(ads).toArray());
    }

    /**
     * The position pair goes after the ad fields, so the list stays in key/value order; with null
     * ads only the position pair is sent.
     */
    public static void trackAdShowWithPosition(Ads ads, int position) {
        List<Object> params = buildAdsParams(ads);
        params.add("position");
        params.add(position);
        trackEvent("ad_show", params.toArray());
    }

    /**
     * Returns a mutable list of alternating field names and values, so callers can append more
     * pairs. For null ads the list is empty, and the event then carries only page properties and
     * uid_type. "title" appears twice with the same value, and the map in trackEvent keeps a
     * single entry.
     */
    private static List<Object> buildAdsParams(Ads ads) {
        List<Object> params = new LinkedList<>();
        if (ads != null) {
            params.add("e_name");
            params.add(ads.e_name);
            params.add("title");
            params.add(ads.title);
            params.add("rid");
            params.add(ads.rid);
            params.add("sid");
            params.add(ads.sid);
            params.add("img");
            params.add(ads.img);
            params.add("target");
            params.add(ads.target);
            params.add("gdesc");
            params.add(ads.mCategoryTitle);
            params.add("title");
            params.add(ads.title);
            params.add("page_track_data");
            params.add(ads.page_track_data);
            params.add("item_track_data");
            params.add(ads.item_track_data);
        }
        return params;
    }

    /**
     * Properties are layered as page info, then caller pairs, then uid_type, so a caller key
     * overrides a page key. Example: ("iid", 5, "row2") stores iid=5, and at i=2 the lone "row2"
     * has no partner and is skipped. A null key in an even position throws from toString.
     */
    public static void trackEvent(String event, Object... args) {
        Map<String, Object> properties = new HashMap<>();
        PageInfo currentPageInfo = PageTracker.getInstance().currentPageInfo;
        if (currentPageInfo != null) {
            properties.putAll(currentPageInfo.toMap());
        }
        for (int i = 0; i < args.length; i += 2) {
            if (i + 1 < args.length) {
                properties.put(args[i].toString(), args[i + 1]);
            }
        }
        // Set last so that no caller pair or page field can replace it.
        properties.put("uid_type", XUserManager.getUserInfo().getUidType());
        Analytics.getInstance().track(event, properties);
    }

    /**
     * Clamps negatives to zero without reordering, e.g. (-3, 10) yields "0-10".
     */
    public static String formatRange(int start, int end) {
        start = start < 0 ? 0 : start;
        end = end < 0 ? 0 : end;
        return "" + start + "-" + end;
    }

    /**
     * The single empty suffix adds nothing to the result, so only the prefix is returned, e.g.
     * "home" gives the home prefix with its trailing underscore.
     */
    public static String buildPageName(String pageName) {
        return buildPageNameWithSuffix(pageName, "");
    }

    /**
     * Unknown keys, including null, map to an empty prefix, so the result is then just the joined
     * suffixes.
     */
    public static String buildPageNameWithSuffix(String pageName, String... suffix) {
        if (TextUtils.equals("brand", pageName)) {
            pageName = "专场详情页_";
        } else if (TextUtils.equals("search", pageName)) {
            pageName = "搜索结果页面_";
        } else if (TextUtils.equals("home", pageName)) {
            pageName = "首页_";
        } else if (TextUtils.equals("preheat", pageName)) {
            pageName = "预告_";
        } else if (TextUtils.equals("store", pageName)) {
            pageName = "小店_";
        } else {
            pageName = "";
        }
        return pageName + joinWithUnderscore(suffix);
    }

    /**
     * Each non-empty argument is followed by "_", e.g. ("a", "", "b") gives "a_b_". A null element
     * is appended as the text "null" but gets no underscore, because isEmpty(null) is true.
     */
    private static String joinWithUnderscore(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg);
            if (!TextUtils.isEmpty(arg)) {
                sb.append("_");
            }
        }
        return sb.toString();
    }
}
