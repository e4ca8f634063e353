/*
 * Asks the host to show its loading indicator with the page's title, then reports success; a
 * context that is not a NavBarHost only gets the callback.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarHost;

import org.json.JSONObject;

/**
 * 显示加载提示
 *
 */
public class HybridActionShowLoading implements HybridAction{
    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        String title = data.optString("title");
        if (context instanceof NavBarHost) {
            if (TextUtils.isEmpty(title)) {
                ((NavBarHost)context).showLoading("");
            } else {
                ((NavBarHost)context).showLoading(title);
            }
        }
        callback.actionDidFinish(null, null);
    }
}
