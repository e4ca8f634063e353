package com.valsaro.minebex.utils.ads;

import android.content.Context;

import com.valsaro.minebex.ad.Ads;

/** Opens ads whose target has the scheme the handler is registered for (see AdRegistry). */
public abstract class AdActionHandler {

    public abstract void open(Ads ads, Context context);
}
