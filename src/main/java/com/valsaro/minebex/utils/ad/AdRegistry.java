package com.valsaro.minebex.utils.ad;

import android.content.Context;

import com.valsaro.minebex.ad.Ads;

/** The ad registry of {@link com.valsaro.minebex.utils.ads.AdRegistry}, which does the work. */
public final class AdRegistry {

    private AdRegistry() {
    }

    /** Lets a registered handler open ad; false when none is registered for its target. */
    public static boolean handle(Ads ad, Context context) {
        return com.valsaro.minebex.utils.ads.AdRegistry.dispatch(ad, context);
    }

    public static void navigate(Ads ad, Context context) {
        com.valsaro.minebex.utils.ads.AdRegistry.open(ad, context);
    }
}
