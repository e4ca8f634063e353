package com.valsaro.minebex.ad;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Loads the ads of one slot and posts them as an {@link AdEvent}.
 */
public class AdsRequester {
    private int adsId;

    public AdsRequester setAdsId(int adsId) {
        this.adsId = adsId;
        return this;
    }

    public void load() {
        AdsLoader.load(adsId, new AdsLoader.Callback() {
            @Override
            public void onLoaded(int adId, boolean success, List<Ads> ads) {
                EventBus.getDefault().post(new AdEvent(adId, success, ads));
            }
        });
    }
}
