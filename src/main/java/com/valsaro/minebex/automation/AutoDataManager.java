/*
 * Keeps one debug switch in the app's private "auto_data" preferences; isDebug reads it, false
 * until debug has stored a value, and debug writes it.
 */
package com.valsaro.minebex.automation;

import android.content.Context;

import com.valsaro.minebex.AppContext;

/**
 * Whether the automatic tracking data is shown for debugging; the choice is kept across starts.
 */
public final class AutoDataManager {

    private static final String PREFS = "auto_data";
    private static final String KEY_DEBUG = "debug";
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static final AutoDataManager INSTANCE = new AutoDataManager();

    private AutoDataManager() {
    }

    public static AutoDataManager getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return AppContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DEBUG, false);
    }

    public void debug(boolean debug) {
        // apply writes to disk in the background, but later isDebug calls already read the new
        // value.
        AppContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DEBUG, debug).apply();
    }
}
