/*
 * Lets a page hide the host's left menu group or show a custom text item there whose taps are
 * reported back. The context must implement NavBarLeftHost; otherwise the method returns without
 * any callback. "hidden": true hides the group and answers true at once. Otherwise the titled item
 * is shown, and the page hears nothing until the user taps it.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarLeftHost;

import org.json.JSONObject;

public class HybridActionCustomNavBarLeftBtn implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, final Context context, final HybridCallback callback) {
        if (!(context instanceof NavBarLeftHost)) {
            return;
        }
        // 自定义导航栏样式
        boolean hidden = param.optBoolean("hidden", false);
        if (hidden) {
            ((NavBarLeftHost) context).setLeftMenuGroupVisible(false);
            callback.actionDidFinish(null, true);
            return;
        }
        // optString gives "" for a missing title, so an item with an empty label is still shown.
        String title = param.optString("title");
        ((NavBarLeftHost) context).setLeftMenuGroupVisible(true);
        ((NavBarLeftHost) context)
                .showLeftCustomMenuItem(title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fires on every tap, so one call can answer the page many times.
                        callback.actionDidFinish(null, null);
                    }
                });
    }
}
