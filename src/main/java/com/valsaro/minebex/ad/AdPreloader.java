package com.valsaro.minebex.ad;

/**
 * Loads the trade ads at start, so the trade pages can show them at once.
 */
public final class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        for (MineBexAdsManager.AdsType type : MineBexAdsManager.AdsType.values()) {
            MineBexAdsManager.getInstance().load(type);
        }
    }
}
