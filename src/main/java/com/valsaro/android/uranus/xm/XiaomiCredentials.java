/*
 * Keeps the Xiaomi app id and key private, readable only through getters that XiaomiPushHelper
 * passes to registerPush.
 */
package com.valsaro.android.uranus.xm;

public final class XiaomiCredentials {
    /**
     * 小米AppId
     */
    private static String appId = "";

    /**
     * 小米appKey
     */
    private static String appKey = "";

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

}
