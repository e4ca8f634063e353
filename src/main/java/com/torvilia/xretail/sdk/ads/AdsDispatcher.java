/*
 * Sends an ad request and republishes its JSON reply, parsed into the class the caller passes, on
 * the default EventBus. If both the request and the global ConfigManager switch allow caching, an
 * AdsCacheLoader built from the request delivers the cached and fresh results. Otherwise a request
 * listener parses the network reply directly. Either way the request then goes to RequestExecutor,
 * so subscribers get the results later as events of the given class.
 */
package com.torvilia.xretail.sdk.ads;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.netcache.loader.AdsCacheLoader;
import com.google.gson.JsonElement;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.JsonUtils;

import de.greenrobot.event.EventBus;

/**
 * 处理下发广告请求
 */
public final class AdsDispatcher {
    /**
     * Holds the loader from the latest cached dispatch; each cached call replaces it.
     */
    private AdsCacheLoader cacheLoader;

    /**
     * 派发下发广告请求
     * @param request  请求实例
     * @param clazz 返回对象信息
     */
    public final <T> void dispatch(final XRAdsRequest request, final Class<T> clazz) {
        // A null request is ignored: nothing is posted or executed.
        if (request == null) {
            return;
        }
        // Caching needs both the per-request flag and the global switch; if either is off, the
        // plain listener path is used.
        if (request.useCache && ConfigManager.getInstance().isRequestNeedCache()) {
            cacheLoader = new AdsCacheLoader(request);
            cacheLoader.load(new AdsCacheLoader.AdsListener() {
                @Override
                public final void onResult(String result) {
                    // A reply that parses to null is not posted, so on this path subscribers only
                    // see parsed objects.
                    if (JsonUtils.fromJson(result, clazz) != null) {
                        EventBus.getDefault().post(JsonUtils.fromJson(result, clazz));
                    }
                }

                @Override
                public final void onCacheResult(String result) {
                    if (JsonUtils.fromJson(result, clazz) != null) {
                        EventBus.getDefault().post(JsonUtils.fromJson(result, clazz));
                    }
                }
            });
        } else {
            request.setRequestListener(new RequestListener<JsonElement>() {

                @Override
                public final void onComplete() {

                }

                @Override
                public void onSuccess(JsonElement result) {
                    EventBus.getDefault().post(JsonUtils.fromJson(result, clazz));
                }

                @Override
                public void onError(Exception e) {
                    // On a network error subscribers are still notified, with the object parsed
                    // from an empty JSON object.
                    EventBus.getDefault().post(JsonUtils.fromJson("{}", clazz));
                }
            });
        }
        // Runs in both branches, after the listener for that branch is set up.
        RequestExecutor.execute(request);
    }
}
