package com.valsaro.minebex.analyse;

import com.valsaro.minebex.analyse.annotation.PageTrack;

import java.util.Map;

/**
 * Tracks a page view again for a page that stays shown but changed its content (e.g. a new
 * search keyword): the current view ends and a new one starts with the given params.
 */
public final class PageAnalyzer {
    private PageAnalyzer() {
    }

    public static void trackPage(Object page, Map<String, Object> params, PageTrack pageTrack) {
        if (page == null || (pageTrack != null && !(pageTrack.enabled() && pageTrack.enable()))) {
            return;
        }
        PageTracker tracker = PageTracker.getInstance();
        tracker.onPageStop(page);
        tracker.onPageStart(page, params);
    }
}
