/*
 * Builds a pull-to-refresh WebView whose inner view is set up for scripted pages and wired to
 * HybridBridge; every constructor ends in init, which does all of the setup.
 */
package com.valsaro.minebex.pay.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.valsaro.android.hbhybrid.util.VersionUtils;

public class HybridWebView extends PullToRefreshWebView {
    public HybridWebView(Context context) {
        super(context);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HybridWebView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * Public and not guarded: calling it again registers a fresh bridge under the same name and
     * appends the user-agent suffix a second time.
     */
    public void init() {
        WebView webView = getRefreshableView();
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setSavePassword(false);

        webView.addJavascriptInterface(new HybridBridge(webView, getContext()), "WebViewJavascriptBridge");

        try {
            // Appends, for example, " Hybrid/1.0.1 Minebex/<versionName> (Android)" to the default
            // agent. If the version lookup throws, the agent stays as it was.
            settings.setUserAgentString(settings.getUserAgentString() + String.format(" Hybrid/1.0.1 Minebex/%s (Android)", VersionUtils.getVersionName(getContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the web view but turns the pull gesture off.
     */
    public void disablePullToRefresh() {
        setMode(Mode.DISABLED);
    }
}
