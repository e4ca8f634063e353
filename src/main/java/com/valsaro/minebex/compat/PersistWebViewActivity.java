/*
 * Shows a customer-service web page that can stay alive in the background and finishes itself on a
 * timer or on any bus event. onCreate picks the start address from configuration or a fixed
 * fallback, adds whitelisted intent values to its query, and registers an EventReceiver.
 * interceptUrl keeps pages that match the configured regex in place and opens other addresses in
 * separate WebViewActivity screens. Handler message 1000 is the shared finish signal, which
 * onNewIntent and onDestroy cancel.
 */
package com.valsaro.minebex.compat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.CompatConfig;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.event.BusEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

@PageTrack(name = "平台客服", enabled = true)
@Router(bundleName = "Compat", value = {"bb/base/customer", "bb/base/custom_help"}, login = true)
public class PersistWebViewActivity extends WebViewActivity {

    private static final List<String> defaultParams = Arrays.asList("source", "oid", "from_id", "iid");
    public static boolean resumed;
    public static String currentActivityName = PersistWebViewActivity.class.getName();
    // Handles only message 1000, which finishes the activity; loadCurrentUrl sends it delayed and
    // EventReceiver sends it at once.
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) finish();
        }
    };
    @PageParam(name = "url")
    private String url2;
    private EventReceiver eventReceiver;
    private String customerUrl;

    @Override
    public void onCreate(Bundle save) {
        ConfigManager configManager = ConfigManager.getInstance();
        // The fixed address is used when there is no config or its customer server value is empty,
        // so customerUrl is never empty afterwards.
        customerUrl = (configManager.config == null || TextUtils.isEmpty(configManager.config.mCustomerServer)) ?
                "https://m.shop.example/help/robot_store.html?live800=false&from_service=true&type=store&sourceid=xretail&from_m=true&__conn_type=human"
                : configManager.config.mCustomerServer;

        // Set before super.onCreate so the inherited url field already holds the built address
        // while the base setup runs, then copied into url2 for the page-tracking parameter.
        url = buildUrl();
        url2 = url;

        super.onCreate(save);
        setSwipeBackEnable(false);
        pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        handler.removeMessages(1000);

        eventReceiver = new EventReceiver();
        EventBus.getDefault().register(eventReceiver);
    }

    private String buildUrl() {
        Bundle params = getIntent().getExtras();
        String url = HBRouter.getString(params, "url");
        // With no "url" extra, the customer address is used.
        if (TextUtils.isEmpty(url)) url = customerUrl;

        try {
            Uri uri = Uri.parse(url);
            Set<String> queries = uri.getQueryParameterNames();

            Uri.Builder builder = uri.buildUpon();
            List<String> paramNames = CompatConfig.getServiceValidParams();
            // A null list from CompatConfig means the four default names are used.
            if (paramNames == null) paramNames = defaultParams;
            for (String param : paramNames) {
                String value = HBRouter.getString(params, param);
                // A value is appended only when the intent carries it non-empty and the query has
                // no key of that name, so existing values win. For example, with source=a in the
                // address and extras source=b and oid=7, only oid=7 is added.
                if (!TextUtils.isEmpty(value) && queries != null && !queries.contains(param)) {
                    builder.appendQueryParameter(param, value);
                }
            }
            url = builder.build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent cancels the scheduled finish, so the reused instance stays open.
        handler.removeMessages(1000);
    }

    @Override
    protected final boolean interceptUrl(WebView view, String url) {
        if (TextUtils.equals(url, customerUrl))
            setCenterTitle("客服与帮助");

        if (super.interceptUrl(view, url))
            return true;

        try {
            // getPath can return null; the resulting exception is ignored and the checks below
            // still run.
            if (Uri.parse(url).getPath().endsWith("downloadserver")) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("hide_share", true);
                intent.putExtra("title", "大图浏览");
                IntentLauncher.startActivityWithHistory(this, intent);
                return true;
            }
        } catch (Exception ignored) {
        }

        // Any address other than the one already shown that does not match the live800 regex opens
        // in a new WebViewActivity and counts as handled. Returning false lets the page load here.
        if (webView != null && !TextUtils.equals(url, webView.getUrl()) && !isLive800Url(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("hide_share", true);
            IntentLauncher.startActivityWithHistory(this, intent);
            return true;
        }
        return false;
    }

    @Override
    protected final void onPageFinishedInternal(WebView view, String url) {
        super.onPageFinishedInternal(view, url);
        // Clearing history on the entry page stops back navigation from returning to pages before
        // it.
        if (TextUtils.equals(url, customerUrl) && webView != null)
            webView.clearHistory();

        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1000);
        if (eventReceiver != null) {
            EventBus.getDefault().unregister(eventReceiver);
            eventReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleBack() {
        if (webView != null && webView.getUrl() != null) {
            String url = webView.getUrl();
            String keyword = CompatConfig.getServiceFinishKeyword();
            // Reads as the fixed path check, or a non-empty configured keyword that the address
            // contains; either one closes the screen at once.
            if (url.contains("help/myService.html") || !TextUtils.isEmpty(keyword) && url.contains(keyword)) {
                finish();
                return;
            }
        }

        // isCustomerPage is false when webView is null, so the branch below can safely call
        // webView.getUrl().
        boolean customerPage = isCustomerPage();
        if (customerPage) {
            String url = webView.getUrl();
            // On regex-matching pages other than the two consult pages, the base class's
            // processBackPress handles back. On those two pages the web history is walked back,
            // and the activity finishes once it is empty.
            if (!TextUtils.equals(url, "http://m.shop.example/help/product-consult.html") &&
                    !TextUtils.equals(url, "http://m.shop.example/help/order-consult.html")) {
                processBackPress();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    private boolean isCustomerPage() {
        if (webView == null)
            return false;

        String url = webView.getUrl();
        return isLive800Url(url);
    }

    private static boolean isLive800Url(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        try {
            // Pattern.matches needs the whole address to match; a malformed or null pattern
            // throws, and the result is false.
            return Pattern.matches(CompatConfig.getLive800CachedReg(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentActivityName = PersistWebViewActivity.class.getName();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    // Schedules message 1000 for 600000 ms (ten minutes) and moves the whole task to the
    // background. The page survives until that delay runs out or something cancels it.
    public final void loadCurrentUrl() {
        //设置10min保鲜期
        handler.sendEmptyMessageDelayed(1000, 1000 * 60 * 10);
        moveTaskToBack(false);
    }

    public final void navigateBackOrFinish() {
        if (webView != null) webView.loadUrl(customerUrl);
    }

    final class EventReceiver {

        /**
         * Any BusEvent on the default EventBus finishes the activity at once; removing first
         * leaves only one queued message.
         */
        public void onEventMainThread(BusEvent busEvent) {
            handler.removeMessages(1000);
            handler.sendEmptyMessage(1000);
        }
    }
}
