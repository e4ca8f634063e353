/*
 * True in debug-log builds or when the saved preference flag is set, so the flag alone can turn
 * the option on.
 */
package com.torvilia.xretail.sdk.utils;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

public final class NetDebugUtil {
    public static boolean isCharlesHttpsEnabled() {
        return LogUtils.debug
                || PreferenceUtils.getBoolean(AppContext.getApplication(), "xretail_charles_https_enable", false);
    }
}
