/*
 * Initializes the main process by running the DNS, app and compat setup steps of AppBootstrap, in
 * that order.
 */
package com.valsaro.minebex.compat.init;

import android.app.Application;

public final class MainProcessInitializer implements AppInitializer {

    private String processName = "MainProcess";

    @Override
    public void init(Application application) {
        AppBootstrap.initDns(application);
        AppBootstrap.initApp(application);
        AppBootstrap.initCompat(application);
    }
}
