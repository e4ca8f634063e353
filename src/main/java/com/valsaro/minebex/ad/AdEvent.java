package com.valsaro.minebex.ad;

import java.util.List;

/**
 * The ads of one slot loaded by an {@link AdsRequester}; data is the same list as adsList.
 */
public class AdEvent {
    public int adsId;
    public boolean success;
    public List<Ads> adsList;
    public List<Ads> data;

    public AdEvent(int adsId, boolean success, List<Ads> adsList) {
        this.adsId = adsId;
        this.success = success;
        this.adsList = adsList;
        this.data = adsList;
    }
}
