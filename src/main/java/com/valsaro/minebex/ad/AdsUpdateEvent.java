package com.valsaro.minebex.ad;

/**
 * The trade ads of one type were loaded; visible says whether there is anything to show.
 */
public class AdsUpdateEvent {
    public boolean success;
    public boolean visible;
    public MineBexAdsManager.AdsType adsType;

    public AdsUpdateEvent(MineBexAdsManager.AdsType adsType, boolean success, boolean visible) {
        this.adsType = adsType;
        this.success = success;
        this.visible = visible;
    }
}
