package com.valsaro.minebex.lifecycle;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.imageloader.ImageLoader;

/**
 * Work done when the user leaves the app from the home screen: pending analytics events are sent
 * and the image memory cache is emptied.
 */
public final class AppExitHelper {
    private AppExitHelper() {
    }

    public static void onAppExit() {
        Analytics.getInstance().flush();
        if (AppContext.getApplication() != null) {
            ImageLoader.clearMemory(AppContext.getApplication());
        }
    }
}
