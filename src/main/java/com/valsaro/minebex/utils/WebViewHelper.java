package com.valsaro.minebex.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Looks after a screen's WebView: attach when the screen creates it, release (or detach) when the
 * screen is destroyed, which stops the page, takes the view out of its parent and destroys it.
 */
public final class WebViewHelper {

    private WebView webView;

    public void attach(WebView webView) {
        this.webView = webView;
    }

    public void release() {
        WebView view = webView;
        webView = null;
        if (view == null) {
            return;
        }
        view.stopLoading();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.removeAllViews();
        view.destroy();
    }

    public void detach() {
        release();
    }
}
