/*
 * Holds one titled group of ads and its slot position; the constructor keeps the given list itself
 * rather than a copy.
 */
package com.torvilia.xretail.home.ads;

import com.valsaro.minebex.ad.Ads;

import java.util.List;

public final class HomeAdGroup {
    public List<Ads> ads;
    public String title;
    public int position;

    public HomeAdGroup(String title, int position, List<Ads> ads) {
        this.title = title;
        this.position = position;
        this.ads = ads;
    }
}
