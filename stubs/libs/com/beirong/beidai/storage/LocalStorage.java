// Stand-in for the unserved company storage SDK (com.beirong.beidai.storage.LocalStorage): written
// from the app's calls only. The in-memory web storage lives in the public map; the persistent
// one in the "global_local_storage_sp" preferences.
package com.beirong.beidai.storage;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public final class LocalStorage {
    private static final LocalStorage INSTANCE = new LocalStorage();
    private static final String PREFS_NAME = "global_local_storage_sp";

    /** The in-memory store; null until the first value is put in. */
    public Map<String, String> storage;

    private LocalStorage() {
    }

    public static LocalStorage getInstance() {
        return INSTANCE;
    }

    /** Empties the persistent store when persist is true, else the in-memory one. */
    public void clear(boolean persist) {
        if (persist) {
            Context context = application();
            if (context != null) {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
            }
        } else if (storage != null) {
            storage.clear();
        }
    }

    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
