package com.valsaro.minebex.utils;

/** Another name of {@link PreferenceUtils}, which does the work. */
public final class SharedPreferencesUtils extends PreferenceUtils {
    private SharedPreferencesUtils() {
    }
}
