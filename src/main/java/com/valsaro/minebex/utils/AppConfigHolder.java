package com.valsaro.minebex.utils;

/** The trade config of {@link AppUtils2}. */
public final class AppConfigHolder {

    private AppConfigHolder() {
    }

    public static AppUtils2 getConfig() {
        return AppUtils2.getConfig();
    }
}
