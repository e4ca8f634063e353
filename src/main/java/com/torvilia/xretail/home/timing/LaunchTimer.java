/*
 * Holds one static last-refresh time, which stays 0 until refreshTime stores
 * TimeUtils.currentTime().
 */
package com.torvilia.xretail.home.timing;

import com.valsaro.minebex.utils.TimeUtils;

public final class LaunchTimer {
    public static long lastRefreshTime = 0;

    public static void refreshTime() {
        lastRefreshTime = TimeUtils.currentTime();
    }
}
