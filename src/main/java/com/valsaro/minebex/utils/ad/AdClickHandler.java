/*
 * Static entry for an ad tap: the ad and context go to the ads package's AdRegistry.open, which
 * calls UrlRouter.openAd.
 */
package com.valsaro.minebex.utils.ad;

import android.content.Context;

import com.valsaro.minebex.ad.Ads;

/** Ad taps; opened by {@link com.valsaro.minebex.utils.ads.AdRegistry}. */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static void handleClick(Ads ads, Context context) {
        com.valsaro.minebex.utils.ads.AdRegistry.open(ads, context);
    }
}
