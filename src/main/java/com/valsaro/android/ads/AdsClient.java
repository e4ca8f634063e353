package com.valsaro.android.ads;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.valsaro.minebex.ad.AdLoadEvent;
import com.valsaro.minebex.ad.AdRequest;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Client of the ads API: a slot is registered with the key its ads come under in the answer,
 * then request() loads it and posts an {@link AdLoadEvent} (empty ads when it failed).
 */
public final class AdsClient {
    private static AdsClient instance;
    private final Map<Integer, String> slots = new HashMap<>();

    public static synchronized AdsClient getInstance() {
        if (instance == null) {
            instance = new AdsClient();
        }
        return instance;
    }

    public synchronized void register(int adId, String slotName) {
        slots.put(adId, slotName);
    }

    public void request(AdRequest adRequest) {
        final int adId = adRequest.adId;
        final String key;
        synchronized (this) {
            key = slots.containsKey(adId) ? slots.get(adId) : "xretail_" + adId + "s";
        }
        XRAdsRequest request = new XRAdsRequest().addAdId(adId);
        request.setRequestListener(new RequestListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                List<Ads> ads = null;
                if (result != null && result.isJsonObject()) {
                    JsonObject object = result.getAsJsonObject();
                    JsonElement list = object.get(key);
                    if (list != null && list.isJsonArray()) {
                        ads = new Gson().fromJson(list, new TypeToken<List<Ads>>() {}.getType());
                    }
                }
                EventBus.getDefault().post(new AdLoadEvent(adId, ads != null ? ads : new ArrayList<Ads>()));
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new AdLoadEvent(adId, new ArrayList<Ads>()));
            }

            @Override
            public void onComplete() {
            }
        });
        RequestExecutor.execute(request);
    }
}
