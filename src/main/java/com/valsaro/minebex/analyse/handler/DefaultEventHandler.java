package com.valsaro.minebex.analyse.handler;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minebex.common.analyse.bean.Event;
import com.minebex.common.analyse.processor.EventHandler;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageTracker;

/**
 * Adds the router of the page shown now to an event that does not name one. Does not decide
 * whether the event is kept.
 */
public final class DefaultEventHandler implements EventHandler {

    @Override
    public boolean handle(Event event) {
        PageInfo page = PageTracker.getInstance().currentPage;
        if (page == null || TextUtils.isEmpty(page.router) || TextUtils.isEmpty(event.getKv())) {
            return false;
        }
        try {
            JsonObject kv = JsonParser.parseString(event.getKv()).getAsJsonObject();
            if (!kv.has("router")) {
                kv.addProperty("router", page.router);
                event.setKv(kv.toString());
            }
        } catch (Exception ignored) {
            // kv that is no JSON object is left as it is
        }
        return false;
    }
}
