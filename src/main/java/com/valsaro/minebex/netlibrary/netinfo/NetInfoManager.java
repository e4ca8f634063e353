package com.valsaro.minebex.netlibrary.netinfo;

/**
 * Collects the network layer's diagnostic events (failed requests, connectivity changes) and hands
 * them to the listener the app sets.
 */
public final class NetInfoManager {
    private static final NetInfoManager INSTANCE = new NetInfoManager();

    /** Receives the events; null drops them. */
    public volatile EventListener eventListener;

    private NetInfoManager() {
    }

    public static NetInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param level android.util.Log level (4 info, 6 error)
     */
    public void log(String tag, String msg, int level) {
        EventListener listener = eventListener;
        if (listener != null && listener.isEnabled()) {
            listener.onEvent(tag, msg, level);
        }
    }

    public interface EventListener {
        boolean isEnabled();

        int onEvent(String tag, String msg, int level);
    }
}
