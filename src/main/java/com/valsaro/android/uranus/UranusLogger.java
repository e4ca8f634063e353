package com.valsaro.android.uranus;

import android.content.Context;
import android.util.Log;

/**
 * Log of the push module: each entry names the channel the device uses.
 */
public final class UranusLogger {
    private static final String TAG = "uranus";

    private UranusLogger() {
    }

    public static void log(Context context, String msg) {
        Log.i(TAG, "[" + PushDispatcher.getChannel(PushDispatcher.getPushType()) + "] " + msg);
    }
}
