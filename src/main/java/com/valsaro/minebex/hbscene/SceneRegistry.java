package com.valsaro.minebex.hbscene;

/**
 * Which home dialog is on screen now, by its prefs key, so the same dialog is not shown twice at
 * once.
 */
public final class SceneRegistry {
    private static final SceneRegistry INSTANCE = new SceneRegistry();
    private String showingKey;

    private SceneRegistry() {
    }

    public static SceneRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void markShowing(String key) {
        showingKey = key;
    }

    public synchronized boolean isShowing(String key) {
        return showingKey != null && showingKey.equals(key);
    }

    public synchronized void clearShowing() {
        showingKey = null;
    }
}
