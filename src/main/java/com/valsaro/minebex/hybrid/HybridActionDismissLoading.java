/*
 * Hides the host's loading indicator when the context implements NavBarHost. It reports success
 * for any context, including one that has no indicator to hide.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarHost;

import org.json.JSONObject;

public class HybridActionDismissLoading implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, HybridCallback callback) {
        if (context instanceof NavBarHost) {
            ((NavBarHost) context).dismissLoading();
        }

        callback.actionDidFinish(null, null);
    }
}
