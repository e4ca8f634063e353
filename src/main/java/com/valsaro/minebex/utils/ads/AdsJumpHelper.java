package com.valsaro.minebex.utils.ads;

import android.content.Context;

import com.valsaro.minebex.ad.Ads;

/** Ad taps; opened by {@link AdRegistry}. */
public final class AdsJumpHelper {

    private AdsJumpHelper() {
    }

    public static void jump(Ads ads, Context context) {
        AdRegistry.open(ads, context);
    }
}
