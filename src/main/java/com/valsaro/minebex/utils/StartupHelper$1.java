package com.valsaro.minebex.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.valsaro.minebex.AppContext;

/** Posted after launch: reads the default preferences into StartupHelper.sp on a background thread. */
public final class StartupHelper$1 implements Runnable {

    @Override
    public void run() {
        final Context app = AppContext.getApplication();
        if (app == null || StartupHelper.sp != null) {
            return;
        }
        new Thread(() -> StartupHelper.sp = PreferenceManager.getDefaultSharedPreferences(app),
                "StartupHelper").start();
    }
}
