/*
 * Reads and writes SharedPreferences through static helpers, and each call opens the preferences
 * from the application context. Writes use apply, so they return at once and reach disk in the
 * background, while reads in the same process see the new value right away. The untyped put and
 * get route through putValue and getValue, which pick the stored type from the runtime type of the
 * value or default. PrefUtils and PreferenceUtil extend this class to reuse the helpers.
 */
package com.valsaro.minebex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in SharedPreferences. Methods without a file name use the app's default
 * preferences; those with one use that named file.
 */
public class PreferenceUtils {

    /** The setting that turns push messages off. */
    private static final String KEY_PUSH_ENABLED = "push_enabled";

    /**
     * Protected so that subclasses can extend the class; all members are static, so no instance is
     * ever needed.
     */
    protected PreferenceUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        // The default file belongs to the package, so any context of the app reaches the same
        // values.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static SharedPreferences getPreferences(Context context, String name) {
        // MODE_PRIVATE limits the file to this app, and the same name always opens the same file.
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---- default file ----

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply does not block; the disk write finishes later, and a failure there is not reported
        // to the caller.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * If key holds a value of another type, such as a String, the platform getter throws
     * ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getBoolean(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    /** Stores value under key with the type it has (String, Boolean, Integer, Long or Float). */
    public static void put(Context context, String key, Object value) {
        // One editor and one apply, so the typed put or the removal is committed as a single
        // change.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value);
    }

    /** Reads key with the type of defValue; defValue when it is not stored. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        // Example: get(ctx, "count", 0) reads an int and returns 0 when the key is absent, while
        // get(ctx, "name", "x") reads a String.
        return getValue(getPreferences(context), key, defValue);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Empties only the default file; named files keep their values.
        getPreferences(context).edit().clear().apply();
    }

    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The preferences object does not hold a strong reference to the listener, so the caller
        // must keep one or callbacks can stop.
        getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    /** Push messages are on unless the user turned them off. */
    public static boolean isPushEnabled(Context context) {
        // Defaults to true, so a missing key means push messages are on.
        return getBoolean(context, KEY_PUSH_ENABLED, true);
    }

    // ---- named file ----

    public static String getString(Context context, String name, String key, String defValue) {
        return getPreferences(context, name).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        getPreferences(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return getPreferences(context, name).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        getPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    public static void remove(Context context, String name, String key) {
        getPreferences(context, name).edit().remove(key).apply();
    }

    // ---- shared ----

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        // A null value deletes the key, so put with null does the same as remove.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, such as a Double, is stored as its toString text: 1.5 becomes "1.5"
            // and can then be read back only as a String.
            editor.putString(key, value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T getValue(SharedPreferences sp, String key, T defValue) {
        // The type of defValue picks the getter, so a null default or any other type reads a
        // String; if the stored value has another type, the getter throws ClassCastException.
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
        } else if (defValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
        }
        // With a null default, an absent key gives null.
        return (T) sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
