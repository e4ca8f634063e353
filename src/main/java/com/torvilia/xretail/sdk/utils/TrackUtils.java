package com.torvilia.xretail.sdk.utils;

/**
 * Tracks a click on the current page, with the page's own info only.
 */
public final class TrackUtils {
    private TrackUtils() {
    }

    public static void track() {
        AnalyticsTracker.trackEventClick();
    }
}
