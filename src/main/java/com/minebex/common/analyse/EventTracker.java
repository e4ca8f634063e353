/*
 * Singleton whose two methods both forward an event type and its params to Analytics.track with no
 * location, so the event is queued on the analytics thread.
 */
package com.minebex.common.analyse;

import java.util.Map;

/**
 * Shortcut that sends an event through {@link Analytics}.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventType, Map<String, ?> params) {
        Analytics.getInstance().track(eventType, params);
    }

    public void postEvent(String eventType, Map<String, ?> params) {
        Analytics.getInstance().track(eventType, params);
    }
}
