/*
 * Sends one ads request for a single slot id and turns the JSON answer into a list of Ads for a
 * callback. On success the callback gets the parsed list, or an empty one when the key is missing
 * or is not an array. On error it gets false and an empty list, so the list passed is never null.
 */
package com.valsaro.minebex.ad;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads of one slot from the ads API. The answer holds each slot's list under
 * "xretail_&lt;id&gt;s" (as HomeAdsModel reads it).
 */
final class AdsLoader {
    interface Callback {
        void onLoaded(int adId, boolean success, List<Ads> ads);
    }

    private AdsLoader() {
    }

    static String slotKey(int adId) {
        // For slot 348 the key is xretail_348s.
        return "xretail_" + adId + "s";
    }

    static void load(final int adId, final Callback callback) {
        XRAdsRequest request = new XRAdsRequest().addAdId(adId);
        request.setRequestListener(new RequestListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                List<Ads> ads = null;
                if (result != null && result.isJsonObject()) {
                    JsonObject object = result.getAsJsonObject();
                    JsonElement list = object.get(slotKey(adId));
                    if (list != null && list.isJsonArray()) {
                        // The TypeToken keeps the generic List<Ads> type, which a plain class
                        // literal would lose to erasure.
                        ads = new Gson().fromJson(list, new TypeToken<List<Ads>>() {}.getType());
                    }
                }
                // The load counts as a success even when nothing was found under the slot key.
                callback.onLoaded(adId, true, ads != null ? ads : new ArrayList<Ads>());
            }

            @Override
            public void onError(Exception e) {
                callback.onLoaded(adId, false, new ArrayList<Ads>());
            }

            @Override
            public void onComplete() {
            }
        });
        RequestExecutor.execute(request);
    }
}
