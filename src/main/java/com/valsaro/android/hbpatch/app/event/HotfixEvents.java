package com.valsaro.android.hbpatch.app.event;

import java.util.Map;

/**
 * Hands the hot fix events (patch fetched, applied, failed) to the listener the app sets.
 */
public final class HotfixEvents {

    public static Listener listener;

    public interface Listener {
        void onEvent(String event, Map<String, Object> map);
    }

    public static void post(String event, Map<String, Object> map) {
        if (listener != null) {
            listener.onEvent(event, map);
        }
    }
}
