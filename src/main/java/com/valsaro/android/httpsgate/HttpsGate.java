package com.valsaro.android.httpsgate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The HTTPS gate: when it is on, requests to the white-listed hosts are sent over https. Its
 * state and hosts are kept in SharedPreferences.
 */
public final class HttpsGate {
    private static final String PREF_NAME = "https_gate";
    private static final String KEY_STATE = "force_https";
    private static final String KEY_HOSTS = "white_hosts";

    private static volatile boolean state;
    private static volatile Set<String> whiteHosts = Collections.emptySet();

    private HttpsGate() {
    }

    /** Loads the stored state and hosts. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        state = prefs.getBoolean(KEY_STATE, false);
        whiteHosts = Collections.unmodifiableSet(new HashSet<>(prefs.getStringSet(KEY_HOSTS, Collections.<String>emptySet())));
    }

    public static void forceTurnHttps(Context context, boolean enabled) {
        state = enabled;
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_STATE, enabled).apply();
        }
    }

    /** Adds hosts to the white list (null adds none). */
    public static void addWhiteHosts(Context context, String[] hosts) {
        if (hosts == null || hosts.length == 0) {
            return;
        }
        Set<String> merged = new HashSet<>(whiteHosts);
        merged.addAll(Arrays.asList(hosts));
        whiteHosts = Collections.unmodifiableSet(merged);
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putStringSet(KEY_HOSTS, new HashSet<>(merged)).apply();
        }
    }

    /** Whether the gate is on. */
    public static boolean getState() {
        return state;
    }

    /** Whether a request to this host has to go over https. */
    public static boolean shouldTurnHttps(String host) {
        return state && host != null && whiteHosts.contains(host);
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
