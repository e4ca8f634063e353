/*
 * Turns off pull-to-refresh on the hosting screen when the context implements NavBarHost and
 * reports success. Any other context gets a failed error, so the page can tell that the call had
 * no effect.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarHost;

import org.json.JSONObject;

public class HybridActionDisablePullToRefresh implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, final Context context, final HybridCallback callback) {
        if (context instanceof NavBarHost) {
            ((NavBarHost) context).disablePullToRefresh();
            callback.actionDidFinish(null, null);
        } else {
            callback.actionDidFinish(HybridActionError.getFailedError(), null);
        }
    }
}
