package com.valsaro.minebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.valsaro.minebex.tinker.MineBexApplicationLike;

/**
 * The app's Application. As in the patchable-app setup it forwards its lifecycle to
 * {@link MineBexApplicationLike}, where the app is set up.
 */
public class MineBexApplication extends Application {
    public static MineBexApplication application;

    private MineBexApplicationLike applicationLike;

    public static MineBexApplication getApp() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return AppContext.getCurrentActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        // Patches are off (flags 0); the delegate gets the loader's answer for that case.
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_DISABLE);
        applicationLike = new MineBexApplicationLike(this, 0, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult);
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context carries the manifest's theme, as on a device: views that the
        // app-wide inflater factory creates are themed by it.
        if (getApplicationInfo().theme != 0) {
            setTheme(getApplicationInfo().theme);
        }
        applicationLike.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }
}
