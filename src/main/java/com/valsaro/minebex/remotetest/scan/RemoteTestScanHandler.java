/*
 * Checks a scanned code and, when it is a ws address with a host and a port, switches remote
 * testing on, stores the host, port and device id, connects, and closes the scanning screen.
 */
package com.valsaro.minebex.remotetest.scan;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.valsaro.minebex.remotetest.RemoteTestController;
import com.valsaro.minebex.remotetest.manager.RemoteTestManager;
import com.valsaro.minebex.utils.DeviceUtils;

/**
 * Takes a scanned remote test address (ws://host:port) and connects to it; any other code is
 * left to the scanner's own handling.
 */
public final class RemoteTestScanHandler {

    /**
     * Static helpers only; no instances are made.
     */
    private RemoteTestScanHandler() {
    }

    public static boolean handleScanResult(Result result, Activity activity) {
        if (result == null || TextUtils.isEmpty(result.getText())) {
            return false;
        }
        Uri uri = Uri.parse(result.getText().trim());
        if (!"ws".equals(uri.getScheme()) || TextUtils.isEmpty(uri.getHost()) || uri.getPort() <= 0) {
            return false;
        }
        RemoteTestManager.enable();
        RemoteTestController.setConnectInfo(activity, uri.getHost(), String.valueOf(uri.getPort()),
                DeviceUtils.getDeviceId(activity));
        RemoteTestController.connect(activity);
        activity.finish();
        return true;
    }
}
