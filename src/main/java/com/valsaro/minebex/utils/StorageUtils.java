package com.valsaro.minebex.utils;

import android.content.Context;

import java.io.File;

/** Folders of the app, created when missing. */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** A folder under the app's external files folder (internal files when there is none). */
    public static File getDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A folder under the app's external cache folder (internal cache when there is none). */
    public static File getCacheDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
