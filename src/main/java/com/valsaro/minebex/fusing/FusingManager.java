package com.valsaro.minebex.fusing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.File;

/**
 * Circuit breaker against crash loops: a crash within the first seconds after start counts as a
 * start-up crash. After three in a row the app's cache is cleared at the next start, so a bad
 * cached file cannot keep the app from starting.
 */
public final class FusingManager {
    private static final String PREFS = "fusing";
    private static final String KEY_CRASHES = "startup_crashes";
    private static final long STARTUP_WINDOW_MS = 10_000L;
    private static final int MAX_CRASHES = 3;

    private FusingManager() {
    }

    public static void init(final Application application) {
        final SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getInt(KEY_CRASHES, 0) >= MAX_CRASHES) {
            deleteContents(application.getCacheDir());
            prefs.edit().putInt(KEY_CRASHES, 0).commit();
        }
        final long start = SystemClock.elapsedRealtime();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (SystemClock.elapsedRealtime() - start < STARTUP_WINDOW_MS) {
                    prefs.edit().putInt(KEY_CRASHES, prefs.getInt(KEY_CRASHES, 0) + 1).commit();
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        // A start that lives through the window ends the row of crashes.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putInt(KEY_CRASHES, 0).apply();
            }
        }, STARTUP_WINDOW_MS);
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
