/*
 * Gives WebView in the current process a separate data directory suffix on Android P and later,
 * and does nothing on older versions.
 */
package com.valsaro.minebex.compat.init;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.valsaro.minebex.AppContext;

public final class WebViewSuffixInitializer implements AppInitializer {

    @Override
    public void init(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(AppContext.getApplication().getPackageName() + ":pushservice_webview");
        }
    }
}
