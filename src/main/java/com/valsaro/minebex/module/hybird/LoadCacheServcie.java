package com.valsaro.minebex.module.hybird;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valsaro.minebex.utils.PreferenceUtils;

import java.io.File;

/**
 * Keeps the offline copy of hybrid pages in step with the hybrid cache version of the app config (stored by
 * ConfigManager under "bybrid_cache_time"). When the version changes, the files of the old version are dropped
 * and the new version is recorded, so pages load from the network until files of that version are in place.
 * (The first commit names no source for offline packages, so none are downloaded here.)
 */
public class LoadCacheServcie extends IntentService {
    static final String KEY_CONFIG_VERSION = "bybrid_cache_time";

    public LoadCacheServcie() {
        super("LoadCacheServcie");
    }

    public static void start(Application application) {
        application.startService(new Intent(application, LoadCacheServcie.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        update(this);
    }

    static void update(Context context) {
        String configVersion = PreferenceUtils.getString(context, KEY_CONFIG_VERSION);
        SharedPreferences prefs = HybridUrlUtils.getPreferences(context);
        String current = prefs.getString(HybridUrlUtils.KEY_OFFLINE_VERSION, "");
        if (TextUtils.equals(configVersion == null ? "" : configVersion, current)) {
            return;
        }
        deleteRecursively(HybridUrlUtils.getCacheDir(context));
        prefs.edit().putString(HybridUrlUtils.KEY_OFFLINE_VERSION, configVersion == null ? "" : configVersion).apply();
        HybridUrlUtils.offlineVersion = null;
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
