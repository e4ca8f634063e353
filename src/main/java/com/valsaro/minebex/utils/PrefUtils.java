package com.valsaro.minebex.utils;

import android.content.Context;

/**
 * Preferences by file name; the work is done by {@link PreferenceUtils}. Only the two three-argument
 * forms that read (file, key) are its own.
 */
public final class PrefUtils extends PreferenceUtils {

    private PrefUtils() {
    }

    /** The value of key in the file name, or "" when it is not stored. */
    public static String getString(Context context, String name, String key) {
        return getString(context, name, key, "");
    }

    /** The flag key in the file name, or false when it is not stored. */
    public static boolean getBoolean(Context context, String name, String key) {
        return getBoolean(context, name, key, false);
    }
}
