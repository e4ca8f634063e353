package com.valsaro.minebex.upgrade;

import android.content.Context;

import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * Remembers that the app was updated to a new version (set on the first start after an update).
 */
public final class UpgradeManager {
    static final String KEY_UPGRADED = "app_upgraded";

    private UpgradeManager() {
    }

    public static void markUpgraded(Context context, boolean upgraded) {
        PreferenceUtils.putBoolean(context, KEY_UPGRADED, upgraded);
    }
}
