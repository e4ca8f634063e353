package com.valsaro.minebex.hbautumn.handler;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.android.hbautumn.HBAutumn;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.analyse.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a template element's action: its URL is opened through the router, and an element with
 * an e_name param is tracked as a click.
 */
public final class AutumnActionAdapter implements HBAutumn.ActionHandler {

    @Override
    public boolean handleAction(Context context, String action, Map<String, Object> params) {
        if (params != null && params.get("e_name") != null) {
            Map<String, Object> event = new HashMap<>(params);
            event.put("target", action);
            Analytics.getInstance().track("event_click", event);
        }
        return !TextUtils.isEmpty(action) && HBRouter.open(context, action);
    }
}
