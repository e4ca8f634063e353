package com.valsaro.minebex.utils;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {

    private ServiceStarter() {
    }

    /** Starts the service of intent; a start the system refuses is logged, not thrown. */
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            LogUtils.warn("ServiceStarter", "can't start service: " + e);
        }
    }
}
