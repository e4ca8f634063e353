/*
 * Carries a list of splash ad models as the sticky event SplashAdsManager posts.
 */
package com.torvilia.xretail.compat.module.splashads;

import java.util.ArrayList;

public final class SplashAdsListEvent {
    private ArrayList<SplashAdsModel> models;

    public SplashAdsListEvent(ArrayList<SplashAdsModel> models) {
        this.models = models;
    }
}
