/*
 * Asks the hosting activity to refresh through hybridRefresh when it is a NavBarHost. It replies
 * with no error and no data either way, including when the context is not a NavBarHost.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarHost;

import org.json.JSONObject;

public class HybridActionRefresh implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        if (context instanceof NavBarHost) {
            ((NavBarHost) context).hybridRefresh();
        }

        hybridCallback.actionDidFinish(null, null);
    }
}
