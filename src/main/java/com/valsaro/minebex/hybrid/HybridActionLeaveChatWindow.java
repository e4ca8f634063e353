/*
 * Logs the call as deprecated. When the caller's context is a PersistWebViewActivity, it asks that
 * activity to navigate back or finish. Other contexts do nothing, and the callback is never
 * invoked.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.utils.HybridLogKt;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.compat.PersistWebViewActivity;

import org.json.JSONObject;

/**
 * 抛弃离线聊天窗口
 *
 */
public class HybridActionLeaveChatWindow implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        HybridLogKt.logDeprecatedCall(this, jsonObject);
        if (context instanceof PersistWebViewActivity) {
            ((PersistWebViewActivity) context).navigateBackOrFinish();
        }
    }
}
