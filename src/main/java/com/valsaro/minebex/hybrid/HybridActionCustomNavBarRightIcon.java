/*
 * Lets a page hide the host's right menu group or replace it with a custom icon whose taps are
 * reported back. The context must implement NavBarRightIconHost; otherwise the method returns
 * without a callback. "hidden": true hides the group and answers true immediately. Otherwise the
 * icon string is handed to the host, and the page is answered only on taps.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarRightIconHost;

import org.json.JSONObject;

public class HybridActionCustomNavBarRightIcon implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, final Context context, final HybridCallback callback) {
        if (!(context instanceof NavBarRightIconHost)) {
            return;
        }
        // 自定义导航栏样式
        boolean hidden = param.optBoolean("hidden", false);
        if (hidden) {
            ((NavBarRightIconHost) context).setMenuGroupVisible(false);
            callback.actionDidFinish(null, true);
            return;
        }
        // A missing "icon" becomes "", which is passed to the host unchanged.
        String icon = param.optString("icon");
        ((NavBarRightIconHost) context).setMenuGroupVisible(true);
        ((NavBarRightIconHost) context)
                .showCustomMenuIcon(icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called on every tap, so one request can produce several answers.
                        callback.actionDidFinish(null, null);
                    }
                });
    }
}
