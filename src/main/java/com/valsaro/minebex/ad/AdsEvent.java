package com.valsaro.minebex.ad;

/**
 * The trade ads of one type were loaded.
 */
public class AdsEvent {
    public boolean success;
    public MineBexAdsManager.AdsType adsType;

    public AdsEvent(MineBexAdsManager.AdsType adsType, boolean success) {
        this.adsType = adsType;
        this.success = success;
    }
}
