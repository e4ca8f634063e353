/*
 * Returns the server time to the page by passing TimeUtils.getServerTime(0L) straight through as
 * the callback result, with no error.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.utils.TimeUtils;

import org.json.JSONObject;

/**
 * 获得服务器时间
 *
 */
public class HybridActionServerTime implements HybridAction{

    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        callback.actionDidFinish(null, TimeUtils.getServerTime(0L));
    }
}
