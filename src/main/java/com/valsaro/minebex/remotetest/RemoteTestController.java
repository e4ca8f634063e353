/*
 * Static helpers around WSService. setConnectInfo only hands the address to WSService and ignores
 * the context. connect and disconnect start and stop the service through an intent.
 */
package com.valsaro.minebex.remotetest;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the remote test connection (WSService).
 */
public final class RemoteTestController {

    private RemoteTestController() {
    }

    public static void setConnectInfo(Context context, String ip, String port, String deviceId) {
        WSService.setConnectUrl(ip, port, deviceId);
    }

    public static void connect(Context context) {
        context.startService(new Intent(context, WSService.class));
    }

    public static void disconnect(Context context) {
        context.stopService(new Intent(context, WSService.class));
    }
}
