/*
 * Tracks an analytics event sent from a page. The type string and a params object are both
 * required. The params are parsed by AnalyticsParser into a map that is passed to
 * Analytics.trackEvent under that type. If the params carry no router, or an empty router string,
 * the current page's router from PageTracker is filled in. A missing type or params replies with
 * an invalid-param error naming that field; otherwise the reply carries no error and no data.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.minebex.common.analyse.Analytics;
import com.minebex.common.analyse.AnalyticsParser;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.analyse.PageTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hybrid方式埋点
 */
public class HybridActionLogEvent implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {

        String type = jsonObject.optString("type");
        if (TextUtils.isEmpty(type)) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("type"), null);
            return;
        }

        JSONObject params = jsonObject.optJSONObject("params");
        if (params == null) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("params"), null);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> handledParams = AnalyticsParser.parse(params.toString());
        map.putAll(handledParams);


        // A router that is a non-string object is kept as is. Only null or an empty string is
        // replaced, and only when PageTracker has a current page.
        if (map.get("router") == null || (map.get("router") instanceof  String &&  TextUtils.isEmpty((String)map.get("router")))) {
            if (PageTracker.getInstance().currentPage != null) {
                map.put("router", PageTracker.getInstance().currentPage.router);
            }
        }

        Map<String, String> simpleMap = new HashMap<>();
        simpleMap.put("event_type", type);

        Analytics.getInstance().trackEvent(type, map, null);

        hybridCallback.actionDidFinish(null, null);
    }
}
