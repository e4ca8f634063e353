package com.valsaro.minebex.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Records caught exceptions: writes them to the log and hands them to the crash reporter.
 * It also keeps the account listener that the app registers at start-up.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    /** Told when the account state changes; set once at start-up. */
    public interface AccountListener {
        void onLogin();

        void onLogout();

        Context getContext();
    }

    private static AccountListener accountListener;

    private ErrorLogger() {
    }

    public static void setAccountListener(AccountListener listener) {
        accountListener = listener;
    }

    public static void log(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e(TAG, String.valueOf(e), e);
        CrashReport.postCatchedException(e);
    }

    public static void logError(Throwable e) {
        log(e);
    }

    public static void report(Throwable e) {
        log(e);
    }
}
