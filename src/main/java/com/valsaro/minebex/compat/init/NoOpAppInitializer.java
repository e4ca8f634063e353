/*
 * Provides an AppInitializer whose init does nothing with the application it is given.
 */
package com.valsaro.minebex.compat.init;

import android.app.Application;

public final class NoOpAppInitializer implements AppInitializer {
    @Override
    public void init(Application application) { /* NO- OP */ }
}
