/*
 * Lets a page hide the host's right menu group or show a custom text item there whose taps are
 * reported back. The context must implement NavBarHost; otherwise it returns with no callback.
 * "hidden": true hides the group and answers true immediately. Otherwise the page is answered only
 * when the item is tapped.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.navbar.NavBarHost;

import org.json.JSONObject;

public class HybridActionCustomNavBarRightBtn implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, final Context context, final HybridCallback callback) {
        if (!(context instanceof NavBarHost)) {
            return;
        }
        // 自定义导航栏样式
        boolean hidden = param.optBoolean("hidden", false);
        if (hidden) {
            ((NavBarHost) context).setMenuGroupVisible(false);
            callback.actionDidFinish(null, true);
            return;
        }
        // A missing title becomes "", and the item is still shown with an empty label.
        String title = param.optString("title");
        ((NavBarHost) context).setMenuGroupVisible(true);
        ((NavBarHost) context)
                .showCustomMenuItem(title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called on every tap, so the page may be answered repeatedly from a
                        // single request.
                        callback.actionDidFinish(null, null);
                    }
                });
    }
}
