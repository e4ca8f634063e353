package com.valsaro.minebex.utils;

import android.util.Log;

import com.valsaro.minebex.AppConfig;

/**
 * App log helper and the holder of the developer switches that the development screen and the
 * start-up code set (debug flags, dev server address, beta build number ...).
 * Debug, info and plain log lines are written only while {@link #isDebug} or {@link #debug} is
 * set; warnings and errors are always written.
 */
public final class LogUtils {

    /** Debug build: set at start-up from DeviceUtils.isDebug(). */
    public static boolean isDebug;
    /** Debuggable package: set at start-up from DeviceUtils.isDebuggable(). */
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean debugEnabled;

    public static boolean configDebug;
    public static boolean dnsDebug;
    public static boolean http2;
    public static boolean imDebug;
    public static boolean phpDebug;
    public static boolean rnFlag;
    public static boolean useApolloServer;
    public static boolean httpDnsForced;
    public static boolean httpDnsUse;
    public static String devIp = "";

    public static boolean hxBeta;
    public static String hxBetaNum = "";
    public static boolean hxbetaEnabled;
    public static String hxbetaNum = "";

    private LogUtils() {
    }

    private static boolean verbose() {
        return isDebug || debug || DEBUG || debugEnabled;
    }

    private static String tagOf(String tag) {
        return tag == null ? AppConfig.logTag : tag;
    }

    public static void log(String tag, String msg) {
        if (verbose()) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (verbose()) {
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tagOf(tag), String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(AppConfig.logTag, String.valueOf(msg), t);
    }

    /** A fault worth reporting: logged as an error and passed to the error logger. */
    public static void report(String tag, String msg) {
        e(tag, msg);
        ErrorLogger.log(new IllegalStateException(tag + ": " + msg));
    }
}
