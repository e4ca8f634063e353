package com.valsaro.minebex.ad;

import java.util.List;

/**
 * The ads of one slot arrived; areaId is the same slot id as adId. ads is empty when the load
 * failed.
 */
public class AdLoadEvent {
    public int adId;
    public int areaId;
    public List<Ads> ads;

    public AdLoadEvent(int adId, List<Ads> ads) {
        this.adId = adId;
        this.areaId = adId;
        this.ads = ads;
    }
}
