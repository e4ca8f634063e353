package com.valsaro.minebex.utils;

/** Weex settings set from the web bridge. */
public final class WeexConfig {

    /** Name of the module that weex pages register. */
    public static String moduleName;

    private WeexConfig() {
    }
}
