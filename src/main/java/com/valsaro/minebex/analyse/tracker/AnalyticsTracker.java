/*
 * Turns in-app browser callbacks into Analytics events and keeps two timestamps between calls.
 * pageStartTime, set by trackPageStart, gives the load time in web_load, and enterTime, set by
 * trackPageEnter, gives the view time in web_page_end. trackExit clears both, so a later finish or
 * leave sends no duration. Load time uses elapsedRealtime and view time uses currentTimeMillis, so
 * each value must come from its own clock.
 */
package com.valsaro.minebex.analyse.tracker;

import android.os.SystemClock;

import com.minebex.common.analyse.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the web pages of the in-app browser: entering and leaving a page, URL changes, load time
 * and load errors.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;

    private long pageStartTime;
    private long enterTime;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    private static void track(String event, Map<String, Object> map) {
        Analytics.getInstance().track(event, map);
    }

    /** loadStartTime is SystemClock.elapsedRealtime() when the load began. */
    public void trackPageStart(String url, long loadStartTime) {
        // Only stores the time; no event is sent until the page finishes.
        pageStartTime = loadStartTime;
    }

    public void trackPageFinished(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        // Zero means no start was recorded or trackExit cleared it, so tc is left out rather than
        // computed from zero.
        if (pageStartTime > 0) {
            map.put("tc", SystemClock.elapsedRealtime() - pageStartTime);
        }
        track("web_load", map);
    }

    public void trackUrlChange(String url, String lastUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("refer_url", lastUrl);
        track("web_url_change", map);
    }

    public void trackPageEnter(String url) {
        enterTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        track("web_page_start", map);
    }

    public void trackPageLeave(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        // As with tc, tp is left out when no enter time is held.
        if (enterTime > 0) {
            map.put("tp", System.currentTimeMillis() - enterTime);
        }
        track("web_page_end", map);
    }

    public void trackExit() {
        enterTime = 0;
        pageStartTime = 0;
    }

    public void trackError(String url, int errorCode, String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("code", errorCode);
        map.put("desc", description);
        track("web_error", map);
    }
}
