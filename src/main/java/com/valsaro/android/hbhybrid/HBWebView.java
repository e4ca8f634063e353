/*
 * Sets up the WebView inside the pull-to-refresh wrapper for hybrid pages and exposes a
 * HybridBridge to its scripts under BRIDGE_NAME. Both constructors run the same setup after the
 * superclass has built the view.
 */
package com.valsaro.android.hbhybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * A pull-to-refresh WebView set up for hybrid pages: JavaScript and DOM storage on, and the
 * {@link HybridBridge} added as "WebViewJavascriptBridge".
 */
public class HBWebView extends PullToRefreshWebView {
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    public HBWebView(Context context) {
        super(context);
        init();
    }

    public HBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        WebView webView = getRefreshableView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // Bridge methods marked @JavascriptInterface, such as sendMessage, become callable from
        // page script as WebViewJavascriptBridge.sendMessage. This only works because JavaScript
        // was turned on above.
        webView.addJavascriptInterface(new HybridBridge(webView, getContext()), BRIDGE_NAME);
    }
}
