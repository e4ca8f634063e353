/*
 * Static lookup from ad slot id to slot name, filled once with two entries in the static
 * initializer; the map is public and can be changed.
 */
package com.valsaro.minebex.trade.navigation;

import androidx.collection.SparseArrayCompat;

/**
 * Desc: 广告位 id 与名称的映射
 */
public final class BannerIds {

    public static SparseArrayCompat<String> names = new SparseArrayCompat<>();

    static {
        names.put(403, "shipping_top_banners");
        names.put(348, "pay_success_tips");
    }
}
