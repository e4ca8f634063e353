/*
 * Sends analytics events for the trade pages through one shared instance. Every public variant
 * ends in trackEvent, which copies the params, adds e_name and the current page's router, and
 * hands the map to Analytics. updatePage is static and edits a started page's extra params in
 * place.
 */
package com.valsaro.minebex.analyse;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.monitor.page.BasePageMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Event shortcuts of the trade pages. An event named by eName goes out as eventType (event_click
 * when null) with e_name set; the router of the page shown now is added when the params have none.
 */
public final class AnalyseManager {
    private static AnalyseManager instance;

    /** Told of every page start and stop. */
    public BasePageMonitor pageMonitor;

    public static synchronized AnalyseManager getInstance() {
        // Creation is lazy and under the class lock, so concurrent first calls get one instance.
        if (instance == null) {
            instance = new AnalyseManager();
        }
        return instance;
    }

    /** Adds params (e.g. the tab shown) to a started page's extra params. */
    public static void updatePage(PageInfo page, Map<String, ?> params) {
        if (page == null || params == null) {
            return;
        }
        if (page.extraParams == null) {
            page.extraParams = new HashMap<>();
        }
        // Keys already on the page are overwritten by the new values.
        page.extraParams.putAll(params);
    }

    public void trackEvent(String eventType, String eName, Map<String, ?> params) {
        // The caller's map is copied, so adding e_name and router never changes it.
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        // A non-empty eName replaces any e_name in params; an empty or null one leaves params as
        // given.
        if (!TextUtils.isEmpty(eName)) {
            map.put("e_name", eName);
        }
        PageInfo page = PageTracker.getInstance().currentPage;
        // A router already in params wins. The current page's router is used only as a default,
        // and nothing is added when no page is current.
        if (!map.containsKey("router") && page != null && page.router != null) {
            map.put("router", page.router);
        }
        // A null type falls back to event_click, so trackEvent(null, "buy", null) sends
        // event_click with only e_name and the router.
        Analytics.getInstance().track(eventType != null ? eventType : "event_click", map);
    }

    public void trackEvent(String eventType, Map<String, ?> params) {
        trackEvent(eventType, null, params);
    }

    public void logEvent(String eventType, Map<String, ?> params) {
        trackEvent(eventType, null, params);
    }

    public void logEvent(String eventType, String eName, Map<String, ?> params) {
        trackEvent(eventType, eName, params);
    }

    public void recordEvent(String eventType, String eName, Map<String, ?> params) {
        trackEvent(eventType, eName, params);
    }

    public void onEvent(String eventType, Map<String, ?> params) {
        trackEvent(eventType, null, params);
    }

    public void trackClick(Context context, String eName, Map<String, ?> params) {
        trackEvent("event_click", eName, params);
    }

    public void onClickEvent(Context context, String eName, Map<String, ?> params) {
        trackEvent("event_click", eName, params);
    }

    public void onClick(String eName, Map<String, ?> params) {
        trackEvent("event_click", eName, params);
    }

    public void onClick(String eventType, String eName, Map<String, ?> params) {
        trackEvent(eventType, eName, params);
    }

    public void recordClick(String eventType, String eName, Map<String, ?> params) {
        trackEvent(eventType, eName, params);
    }
}
