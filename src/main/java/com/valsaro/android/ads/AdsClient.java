package com.valsaro.android.ads;

import com.valsaro.minebex.ad.AdRequest;

/**
 * The ads API client under the name the member part uses; {@link AdsManager} does the work.
 */
public final class AdsClient {
    private static AdsClient instance;

    public static synchronized AdsClient getInstance() {
        if (instance == null) {
            instance = new AdsClient();
        }
        return instance;
    }

    public void register(int adId, String slotName) {
        AdsManager.getInstance().register(adId, slotName);
    }

    public void request(AdRequest adRequest) {
        AdsManager.getInstance().load(adRequest);
    }
}
