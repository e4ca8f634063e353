package com.valsaro.minebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;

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
        applicationLike = new MineBexApplicationLike(this, 0, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), null);
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
