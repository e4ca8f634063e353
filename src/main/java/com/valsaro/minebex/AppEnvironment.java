package com.valsaro.minebex;

import android.app.Application;
import android.content.Context;

/**
 * The application context, for code without a context of its own.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static Context getContext() {
        return AppContext.getApplication();
    }

    public static Application getInstance() {
        return AppContext.getApplication();
    }
}
