package com.valsaro.minebex.utils;

/** The trade config of {@link TradeConfig}. */
public final class AppConfigHolder {

    private AppConfigHolder() {
    }

    public static TradeConfig getConfig() {
        return TradeConfig.getConfig();
    }
}
