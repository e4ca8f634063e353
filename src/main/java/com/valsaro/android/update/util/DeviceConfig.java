package com.valsaro.android.update.util;

/**
 * Device facts the update check sends along: the install channel and the device id.
 */
public final class DeviceConfig {
    private static String channel = "";
    private static String udid = "";

    private DeviceConfig() {
    }

    public static void setChannel(String value) {
        channel = value == null ? "" : value;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setUdid(String value) {
        udid = value == null ? "" : value;
    }

    public static String getUdid() {
        return udid;
    }
}
