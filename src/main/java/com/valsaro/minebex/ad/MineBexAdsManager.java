package com.valsaro.minebex.ad;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The ads of the trade pages, by type. {@link #load(AdsType)} fetches a type's slot and posts an
 * {@link AdsUpdateEvent}; getAds gives what was loaded (empty before).
 */
public final class MineBexAdsManager {
    private static MineBexAdsManager instance;

    /** The trade ad types and their slot ids; -1: no slot is known for the type. */
    public enum AdsType {
        PaySuccessAds(348),
        Rating(-1),
        Cart(-1);

        public final int slotId;

        AdsType(int slotId) {
            this.slotId = slotId;
        }
    }

    private final Map<AdsType, List<Ads>> ads = new EnumMap<>(AdsType.class);

    public static synchronized MineBexAdsManager getInstance() {
        if (instance == null) {
            instance = new MineBexAdsManager();
        }
        return instance;
    }

    public synchronized List<Ads> getAds(AdsType type) {
        List<Ads> list = ads.get(type);
        return list != null ? new ArrayList<>(list) : new ArrayList<Ads>();
    }

    public void load(final AdsType type) {
        if (type.slotId < 0) {
            return;
        }
        AdsLoader.load(type.slotId, new AdsLoader.Callback() {
            @Override
            public void onLoaded(int adId, boolean success, List<Ads> list) {
                synchronized (MineBexAdsManager.this) {
                    if (success) {
                        ads.put(type, list);
                    }
                }
                EventBus.getDefault().post(new AdsUpdateEvent(type, success, !getAds(type).isEmpty()));
                EventBus.getDefault().post(new AdsEvent(type, success));
            }
        });
    }
}
