package com.valsaro.minebex.utils.ads;

import android.content.Context;
import android.text.TextUtils;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.ad.Ads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens ads. A handler class registered for a scheme opens the ads whose target starts with that
 * scheme; any other ad opens its target through the router (UrlRouter.openAd).
 */
public final class AdRegistry {

    private static final Map<String, Class<? extends AdActionHandler>> HANDLERS = new LinkedHashMap<>();

    private AdRegistry() {
    }

    public static synchronized void register(String scheme, Class<? extends AdActionHandler> handler) {
        HANDLERS.put(scheme, handler);
    }

    /** Lets the registered handler open ads; false when no handler is registered for its target. */
    public static boolean dispatch(Ads ads, Context context) {
        if (ads == null || TextUtils.isEmpty(ads.target)) {
            return false;
        }
        Class<? extends AdActionHandler> handlerClass = null;
        synchronized (AdRegistry.class) {
            for (Map.Entry<String, Class<? extends AdActionHandler>> entry : HANDLERS.entrySet()) {
                if (ads.target.startsWith(entry.getKey())) {
                    handlerClass = entry.getValue();
                    break;
                }
            }
        }
        if (handlerClass == null) {
            return false;
        }
        try {
            handlerClass.newInstance().open(ads, context);
            return true;
        } catch (InstantiationException | IllegalAccessException e) {
            com.valsaro.minebex.utils.ErrorLogger.log(e);
            return false;
        }
    }

    /** Opens ads, by its registered handler or else by its target. */
    public static void open(Ads ads, Context context) {
        UrlRouter.openAd(ads, context);
    }

    public static void handle(Ads ads, Context context) {
        open(ads, context);
    }

    public static void handleClick(Ads ads, Context context) {
        open(ads, context);
    }

    public static void handleAdClick(Ads ads, Context context) {
        open(ads, context);
    }

    public static void navigate(Ads ads, Context context) {
        open(ads, context);
    }
}
