/*
 * Caches ad lists per ad id in one shared instance. loadAds creates a slot for an id, registers
 * the id and slot name with the ads client and fires a request; onEventMainThread later stores the
 * ads delivered for that id. getAds only reads the cache and returns null for an id that has no
 * slot. Slots are never removed once created.
 */
package com.torvilia.xretail.member.util;

import androidx.collection.SparseArrayCompat;

import com.valsaro.android.ads.AdsClient;
import com.valsaro.minebex.ad.AdLoadEvent;
import com.valsaro.minebex.ad.AdRequest;
import com.valsaro.minebex.ad.Ads;

import java.util.List;

public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    private SparseArrayCompat<AdSlot> adSlots = new SparseArrayCompat<>();

    public final List<Ads> getAds(int adId) {
        AdSlot adSlot = this.adSlots.get(adId);
        if (adSlot == null) {
            return null;
        }
        return adSlot.ads;
    }

    /**
     * Registers and requests on every call, even when the slot already exists. Returns the cached
     * list, which is null for a fresh slot until a load event fills it.
     */
    public final List<Ads> loadAds(int adId, String slotName) {
        AdSlot adSlot = this.adSlots.get(adId);
        if (adSlot == null) {
            adSlot = new AdSlot(adId, slotName);
            adSlot.slotId = adId;
            this.adSlots.put(adId, adSlot);
        }
        AdsClient.getInstance().register(adId, slotName);
        AdsClient.getInstance().request(new AdRequest().setAdId(adId));
        if (adSlot == null) {
            return null;
        }
        return adSlot.ads;
    }

    public final void onEventMainThread(AdLoadEvent adLoadEvent) {
        // Null or empty results are ignored, so the previous list stays cached. Results for ids
        // that have no slot are dropped.
        if (adLoadEvent != null && adLoadEvent.ads != null && !adLoadEvent.ads.isEmpty()) {
            AdSlot adSlot = this.adSlots.get(adLoadEvent.adId);
            if (adSlot != null) {
                adSlot.ads = adLoadEvent.ads;
            }
        }
    }

    public static final class AdSlot {
        public List<Ads> ads;
        public int slotId;
        private String slotName;

        public AdSlot(int slotId, String slotName) {
            this.slotId = slotId;
            this.slotName = slotName;
        }
    }
}
