package com.valsaro.minebex.compat.init;

import android.app.Application;

/**
 * App Loader
 */
public interface AppInitializer {

    /**
     * 初始化
     *
     * @param application
     */
    void init(Application application);
}
