package com.minebex.app.bbdevsdk.utils;

import android.content.Context;

/**
 * The app context, for code that runs without one (the crash handler).
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
