package com.valsaro.android.hbhybrid;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A bridge call from a page: run with the call's data and answer the call id in the page. Every
 * {@link HybridAction} is one.
 */
public interface Alert {
    void request(WebView webView, JSONObject data, int id);
}
