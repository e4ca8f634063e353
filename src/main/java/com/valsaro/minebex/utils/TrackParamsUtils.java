/*
 * Adds the device id, channel and app version name, read through DeviceUtils from the application
 * context, to a tracking params map.
 */
package com.valsaro.minebex.utils;

import android.content.Context;

import com.valsaro.minebex.AppContext;

import java.util.Map;

/** The params every tracking event carries: device id, channel and app version. */
public final class TrackParamsUtils {

    private TrackParamsUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fillCommonParams(Map params) {
        Context app = AppContext.getApplication();
        // With no application the map is left as it was; otherwise any of these keys already
        // present are overwritten.
        if (app == null) {
            return;
        }
        params.put("device_id", DeviceUtils.getDeviceId(app));
        params.put("channel", DeviceUtils.getChannel(app));
        params.put("version_name", DeviceUtils.getVersionName(app));
    }
}
