package com.valsaro.android.hbhybrid;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * One action a web page can call through the bridge. The action named "showToast" is the class
 * HybridActionShowToast in one of the bridge's action packages (see {@link HybridBridge#getActionClass}).
 */
public interface HybridAction extends Alert {

    /**
     * @param param    the call's JSON argument (never null)
     * @param webView  the calling page, or null when the call came from a script engine
     * @param context  the screen hosting the page
     * @param callback answers the call
     */
    void doAction(JSONObject param, WebView webView, Context context, HybridCallback callback);

    /** Runs the action for call id of the page in webView and answers it there. */
    @Override
    default void request(WebView webView, JSONObject data, int id) {
        Context context = webView != null ? webView.getContext() : null;
        doAction(data != null ? data : new JSONObject(), webView, context, HybridBridge.replyTo(webView, id));
    }
}
