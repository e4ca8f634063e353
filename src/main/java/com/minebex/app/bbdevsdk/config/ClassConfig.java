package com.minebex.app.bbdevsdk.config;

import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.PrefUtils;

/**
 * The saved on/off state of each kit (its switch on the dashboard), by kit class, in the
 * developer tools' preferences.
 */
public final class ClassConfig {
    static final String PREFS = "shared_prefs_dev_tool";

    private ClassConfig() {
    }

    public static void setEnabled(Class<?> kit, boolean enabled) {
        PrefUtils.putBoolean(AppContextHolder.getContext(), PREFS, kit.getName(), enabled);
    }

    public static void setChecked(Class<?> kit, boolean checked) {
        setEnabled(kit, checked);
    }

    public static boolean isEnabled(Class<?> kit) {
        return PrefUtils.getBoolean(AppContextHolder.getContext(), PREFS, kit.getName(), false);
    }
}
