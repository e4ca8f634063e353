/*
 * Sets up any process other than the main one: it gives that process's WebView its own data
 * directory suffix, then runs the app and Autumn setup steps.
 */
package com.valsaro.minebex.compat.init;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.valsaro.minebex.AppContext;

/**
 * 非主进程的初始化
 */
public final class OtherProcessInitializer implements AppInitializer {

    @Override
    public void init(Application application) {
        // The suffix setter exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(AppContext.getApplication().getPackageName() + "other_webview");
        }
        AppBootstrap.initApp(application);
        AppBootstrap.initAutumn();
    }
}
