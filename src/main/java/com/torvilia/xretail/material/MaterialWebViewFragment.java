/*
 * Shows a web page in a WebView and connects it to the app's login, sharing, image upload and
 * native navigation. onCreateView configures the WebView, appends a hybrid suffix to the user
 * agent, registers two JavaScript interfaces and loads the "url" argument after
 * HybridUrlUtils.processUrl. Every navigation goes through handleUrl, which gives HBRouter the
 * first chance and lets the WebView load only http, https, ftp, ftps, file and data URLs. The page
 * calls JsBridge methods, and answers go back by loading "javascript:callback(...)" URLs. The
 * share fields, fileCallback and jsCallbackName are shared state: web callbacks, bridge calls,
 * activity results and EventBus events fill them, and sharing, file-chooser completion and session
 * delivery read them.
 */
package com.torvilia.xretail.material;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.share.event.ShareResultEvent;
import com.minebex.log.Log2;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.utils.NetDebugUtil;
import com.torvilia.xretail.store.R;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.model.net.request.GetUserInfoRequest;
import com.valsaro.minebex.module.hybird.HybridUrlUtils;
import com.valsaro.minebex.net.RequestParams;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.NetworkUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.WebViewHelper;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialWebViewFragment extends BaseFragment {
    protected WebView webView;
    private EmptyView emptyView;
    private LinearLayout backTopView;
    /**
     * Pending file-chooser callback. openFileChooser refuses to start while it is non-null, and
     * each completion path calls onReceiveValue and then clears it, so the page gets one answer
     * per chooser.
     */
    protected ValueCallback<Uri> fileCallback;
    /**
     * True from onPageStarted until onPageFinished or onReceivedError.
     */
    protected boolean pageLoading;
    protected UserInfoTask userInfoTask;
    private ProgressBar progressBar;
    private WebViewHelper webViewHelper;
    /**
     * JavaScript function name passed to login(); sendSessionToJs does nothing while it is empty.
     */
    private String jsCallbackName;
    private final String logTag = "BaseWebViewFragment";
    /**
     * The share fields are filled by onReceivedTitle (current URL and title) or by setShareContent
     * (page-supplied JSON). shareWithPlatform falls back to defaults when they are empty.
     */
    protected String shareTitle = "";
    protected String shareImage = "";
    protected String shareUrl = "";
    protected String shareDesc = "";
    protected String shareCallbackJs = "";
    protected String sharePlatform = "";
    /**
     * Set by the error view's retry button. onPageFinished restores the WebView only while it is
     * true, and hideErrorView clears it again.
     */
    protected Boolean needsReload = false;
    /**
     * what 200 forwards arg1 to the host activity's progress indicator. what 1000 opens the share
     * dialog with the current share fields; setShareContent removes a still-queued 1000 message
     * and shows the dialog with page-supplied content instead.
     */
    protected Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setSupportProgress(msg.arg1);
                }
            } else if (msg.what == 1000) {
                // A nonzero result is taken as a platform to share to right away; 0 means there is
                // no platform to share with directly.
                int platform = showShareDialog(getActivity(), sharePlatform);
                if (platform != 0) {
                    shareWithPlatform(platform);
                }
            }
        }
    };
    private int reservedCode3 = 3;
    private int reservedCode4 = 4;
    private int reservedCode5 = 5;
    private int reservedCode6 = 6;
    private int reservedCode7 = 7;
    private int reservedCode8 = 8;

     /**
      * Sends every navigation through handleUrl and switches between the page and the error view.
      */
     class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("tom","overriding url  :" + url);
            // true means the URL was consumed (routed, unsupported scheme, or fragment detached),
            // so the WebView must not load it.
            if (handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the empty view; its retry button later sets
            // needsReload.
            showErrorView();
            pageLoading = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // While the isCharlesHttpsEnabled debug switch is on, certificate errors are
                // accepted. Otherwise, or if the check throws, the default handling runs, and
                // WebViewClient's default cancels the load.
                if (NetDebugUtil.isCharlesHttpsEnabled()) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webView != null) {

                // Loads started by WebView.loadUrl do not pass through shouldOverrideUrlLoading,
                // so the same routing check runs here and the load is stopped when the URL was
                // consumed.
                if (handleUrlFromPage(url)) {
                    webView.stopLoading();
                    LogUtils.d("tom","return true");
                }
            }
            super.onPageStarted(view, url, favicon);
            pageLoading = true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoading = false;
            // Only a load that follows a retry clears the error view. A normal finish leaves the
            // views unchanged.
            if (needsReload) {
                hideErrorView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.material_fragment_webview, container, false);

        emptyView = (EmptyView) findViewById(R.id.ev_empty);
        backTopView = (LinearLayout) findViewById(R.id.img_back_top);
        webView = (WebView) findViewById(R.id.fragment_webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_loading_progressbar);
        webViewHelper = new WebViewHelper();
        webViewHelper.attach(webView);

        // JavaScript, DOM storage and script-opened windows are enabled. File access, file-URL
        // cross access and password saving are disabled, and zoom is off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // The page reaches JsBridge as window.minebex and HybridBridge as
        // window.WebViewJavascriptBridge.
        webView.addJavascriptInterface(new JsBridge(), "minebex");
        HybridBridge bridge = new HybridBridge(webView, getContext());
        webView.addJavascriptInterface(bridge, "WebViewJavascriptBridge");

        // The mixed-content mode exists only from API 21. If this block throws, the error is
        // printed and the default user agent stays.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            LogUtils.info("webview", webSettings.getUserAgentString());
            String ua = webSettings.getUserAgentString();
            // The suffix is the app name and version. For example, appName "Shop" and version
            // "2.3.0" turn "<default UA>" into "<default UA> Hybrid/1.0.1 Shop/2.3.0 (Android)".
            String userAgent = ua + String.format(" Hybrid/1.0.1 %s/%s (Android)", new Object[]{AppConfig.appName, DeviceUtils.getVersionName(getActivity())});
            webSettings.setUserAgentString(userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebChromeClient(new MineBexWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        registerForContextMenu(webView);
        // Without arguments, url stays as it was (null on first creation), and loadUrl then does
        // nothing.
        if (getArguments() != null) {
            url = HybridUrlUtils.processUrl(getArguments().getString("url"));
        }
        loadUrl();
        return mFragmentView;
    }

    /**
     * Loads the stored start URL again rather than calling webView.reload, so a page the user
     * navigated to is replaced by the first page. It then scrolls to the top.
     */
    public final void reload() {
        loadUrl();
        webView.scrollTo(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick still answers the pending chooser with null so the page's
        // file input is released.
        if (resultCode != Activity.RESULT_OK) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            LogUtils.log("tom", "not ok activity result. requestCode:" + String.valueOf(requestCode));
        } else {
            // Request 200 is a gallery pick. The picked URI is passed to the activity class
            // returned by Router2.invoke, whose result comes back as 300. If no Class is returned,
            // handling continues below like a camera result.
            if (requestCode == 200) {
                Object activityClass = Router2.invoke("beibeiaction://minebex/get_img_check_activity_clazz");
                if (activityClass instanceof Class) {
                    Intent it = new Intent(getActivity(), (Class<?>) activityClass);
                    it.setData(Uri.parse(data.getDataString()));
                    IntentLauncher.startActivityForResult(getActivity(), it, 300);
                    return;
                }
            }

            // Request 100 (camera) returns the temp file the camera wrote, as a file URI. Request
            // 300 uses the activity's data string directly as the URI.
            boolean fromCrop = false;
            String filePath = Consts.TEMP_IMAGE_DIR + "upload.jpg";
            if (requestCode == 300) {
                fromCrop = true;
                filePath = data.getDataString();
            }
            // An empty path or no pending callback ends here. A pending callback still receives
            // null.
            if ((TextUtils.isEmpty(filePath)) || fileCallback == null) {
                if (fileCallback == null) {
                    return;
                }
                fileCallback.onReceiveValue(null);
                fileCallback = null;
                return;
            }
            fileCallback.onReceiveValue(fromCrop ? Uri.parse(filePath) : Uri.fromFile(new File(filePath)));
            fileCallback = null;
        }
    }

    /**
     * The camera writes to TEMP_IMAGE_DIR/upload.jpg through a provider URI. onActivityResult
     * receives it as request 100 and returns Uri.fromFile of that same file.
     */
    final void openCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = CommonFileProvider.getUriForFile(getActivity(), new File(Consts.TEMP_IMAGE_DIR, "upload.jpg"));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        IntentLauncher.startActivityForResult(this, cameraIntent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are handed to PermissionResultHandler together with this fragment.
        PermissionResultHandler.handleCameraPermissionResult(this, requestCode,grantResults);
    }

    /**
     * Returns true when the fragment is detached, when HBRouter.open handles the URL, or when the
     * scheme is not one of the six loadable ones. For example, "tel:123" that HBRouter declines
     * still returns true, so the WebView does not load it.
     */
    protected final boolean handleUrl(String url) {
        if (getActivity() == null || webView == null) {
            return true;
        }
        if (HBRouter.open(getActivity(), url)) {
            return true;
        }

        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://") || url.startsWith("ftps://") || url.startsWith("file://") || url.startsWith("data://")) {
            return false;
        }
        return true;
    }

    protected final boolean handleUrlFromPage(String url) {
        return handleUrl(url);
    }

    /**
     * Always false here, so onJsAlert keeps the default alert behaviour.
     */
    protected static boolean isAlertSuppressed() {

        return false;
    }

    /**
     * Does nothing after onDestroyView has cleared webView. The retry listener reloads only when a
     * network is connected and otherwise shows a toast.
     */
    protected final void showErrorView() {
        if (webView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        emptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(getActivity())) {
                    webView.reload();
                    needsReload = true;
                } else {
                    ToastUtil.showToast("无网络");
                }
            }
        });
    }

    protected final void hideErrorView() {
        if (webView == null || getActivity() == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        needsReload = false;
    }

    private String url;
    private boolean paused;

    /**
     * freeMemory is called by reflection; any failure, such as the method not existing, is printed
     * and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        try {
            WebView.class.getMethod("freeMemory").invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no URL or the fragment is detached.
     */
    private void loadUrl() {
        if (this.url == null) {
            return;
        }
        if (webView != null && getActivity() != null) {
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }


    @Override
    public void onShareDialogClick(int platform) {
        shareWithPlatform(platform);
        super.onShareDialogClick(platform);
    }

    /**
     * Fills gaps before sharing. An empty shareUrl becomes the current page URL, an empty
     * description becomes R.string.summary, and an empty title becomes that description. For
     * example, after onReceivedTitle gives "Sale" and no title was set, both the description and
     * the title are "Sale". shareTitle keeps that value afterwards.
     */
    private void shareWithPlatform(int platform) {

        if (webView == null || getActivity() == null) {
            return;
        }

        if (TextUtils.equals(shareUrl, "")) {
            shareUrl = webView.getUrl();
        }

        String title = this.shareDesc;
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.summary);
        }

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = title;
        }

        shareToPlatform(platform, title, shareUrl, shareImage, shareTitle, null, 0);
    }

    /**
     * Sends login data to the page's callback. It runs only when the user is logged in, a callback
     * name is set and the current URL passes DensityUtils.isTrustedUrl.
     */
    private void sendSessionToJs() throws UnsupportedEncodingException {
        if (webView == null || getActivity() == null || !AccountHelper.isLogin() || TextUtils.isEmpty(jsCallbackName)
                || !DensityUtils.isTrustedUrl(webView.getUrl(), getActivity())) {
            return;
        }
        MinebexUserInfo userInfo = AccountHelper.getUserInfo();
        // Without cached user info, a fetch is requested and EventBus registration is ensured, so
        // the MinebexUserInfo event calls this method again.
        if (userInfo == null) {
            AccountHelper.requestUserInfo();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        RequestParams param = new RequestParams();
        String ss = PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
        sb.append("\"session\":\"").append(ss).append("\"");
        param.put("session", ss);
        long ts = TimeUtils.getTimestamp(0L);
        // ts is written as a JSON number. uid is written as a string, and it is 0 when no user
        // info is cached.
        sb.append(",\"ts\":").append(ts);
        param.put("ts", String.valueOf(ts));
        String udid = DeviceUtils.getUdid(AppContext.getApplication());
        sb.append(",\"udid\":\"").append(udid).append("\"");
        param.put("udid", udid);
        int id = 0;
        if (AccountHelper.getUserInfo() != null) {
            id = AccountHelper.getUserInfo().mUId;
        }
        sb.append(",\"uid\":\"").append(id).append("\"");
        param.put("uid", String.valueOf(id));

        // The signature covers the same four values placed in the JSON. With callback "onLogin",
        // the load is
        // javascript:onLogin('{"session":"…","ts":…,"udid":"…","uid":"42","sign":"…"}').
        String sign = SecurityUtils.sign(param.buildString(true),true);
        sb.append(",\"sign\":\"").append(sign).append("\"");
        String js = "{" + sb.toString() + "}";
        webView.loadUrl(String.format("javascript:%s('%s')", new Object[]{this.jsCallbackName, js}));
    }

    /**
     * Methods called from page JavaScript. JavascriptInterface calls arrive off the UI thread, so
     * view work is posted through runOnUiThread.
     */
    protected final class JsBridge {
        @JavascriptInterface
        public final void share() {
            return;
        }

        @JavascriptInterface
        public final void refresh() {
            LogUtils.info(logTag, "stateurl :refresh");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("网络繁忙, 请关闭页面后重试");
                    owner().getActivity().finish();
                }
            });
        }
        @JavascriptInterface
        public final void refreshUserInfo() {
            if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
                userInfoTask.cancel(true);
            }
            userInfoTask = new UserInfoTask();
            DensityUtils.execute(userInfoTask);
        }

        @JavascriptInterface
        public final void login(final String callbackName) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    owner().jsCallbackName = callbackName;
                    if (AccountHelper.isLogin()) {
                        try {
                            sendSessionToJs();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = IntentLauncher.getLaunchIntent(getActivity());
                        IntentLauncher.startActivityWithHistory(getActivity(), intent);
                        if (!EventBus.getDefault().isRegistered(owner())) {
                            EventBus.getDefault().register(owner());
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public final void startActivity(final String activityName) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView == null || !DensityUtils.isTrustedUrl(webView.getUrl(), getActivity())) {
                        return;
                    }
                    try {
                        Class activityClz = Class.forName(activityName);
                        Intent intent = new Intent(owner().getActivity(), activityClz);
                        owner().getActivity().startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Log2.tag("WebInfo").d("can not start activity for WebViewActivity:" + activityName + "; e:" + e.toString());
                    }
                }
            });


        }

        @JavascriptInterface
        public final void checkApp(String packageName, String callbackName) {
            if (webView == null || getActivity() == null) {
                return;
            }
            if (!TextUtils.isEmpty(packageName)) {
            }
            String versionName = "";
            try {
                versionName = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            final String js = String.format("javascript:%s('%s')", new Object[]{callbackName, versionName});
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl(js);
                    }
                }
            });
        }

        @JavascriptInterface
        public final void checkLogin(final String callbackName) {
            if (webView == null || getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AccountHelper.isLogin()) {
                        webView.loadUrl(String.format("javascript:%s(1)", new Object[]{callbackName}));
                    } else {
                        webView.loadUrl(String.format("javascript:%s(0)", new Object[]{callbackName}));
                    }
                }
            });
        }

        @JavascriptInterface
        public final void setShareContent(final String shareJson) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (handler.hasMessages(1000)) {
                        try {
                            JSONObject json = new JSONObject(shareJson);
                            final String title = json.getString("title");
                            final String desc = json.getString("desc");
                            String image = json.getString("image");
                            String url = json.getString("url");
                            String platform = json.optString("platform");
                            String shareCallback = json.optString("callback");
                            // Removing the queued message first keeps the handler from opening a
                            // second dialog.
                            handler.removeMessages(1000);
                            shareTitle = title;
                            shareUrl = url;
                            shareImage = image;
                            shareDesc = desc;
                            sharePlatform = platform;
                            shareCallbackJs = shareCallback;
                            int p = showShareDialog(getActivity(), sharePlatform);
                            if (p != 0) {
                                shareWithPlatform(p);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Lets the anonymous Runnables reach the fragment instance.
         */
        final MaterialWebViewFragment owner() {
            return MaterialWebViewFragment.this;
        }
    }


    public class MineBexWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is visible while progress is below 100 and hidden once it reaches 100.
            if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }

            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(ProgressBar.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (isAlertSuppressed()) {
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * Each new title overwrites shareUrl and shareDesc, so content from setShareContent is
         * replaced by a later title. With no page URL, url, description and image are cleared.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (view.getUrl() != null) {
                shareUrl = view.getUrl();
                shareDesc = title;
            } else {
                shareDesc = shareUrl = shareImage = "";
            }
            super.onReceivedTitle(view, title);
        }

        public void openFileChooser(final ValueCallback<Uri> filePathCallback, final String acceptType) {

            // While a chooser is pending, or when detached, the new request is ignored.
            if (fileCallback != null || getActivity() == null) {
                return;
            }

            fileCallback = filePathCallback;
            final Activity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("选择图片");
            builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            });
            String[] items = {"照相", "本地图库"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Camera goes through the permission request first. Gallery opens the image
                    // picker, whose result returns as request 200.
                    switch (which) {
                        case 0:
                            PermissionResultHandler.requestCameraPermission(MaterialWebViewFragment.this);
                            break;
                        case 1:
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            IntentLauncher.startActivityForResult(MaterialWebViewFragment.this, intent, 200);
                            break;
                    }

                }
            });
            builder.create().show();
        }


        public void openFileChooser(final ValueCallback<Uri> filePathCallback) {
            openFileChooser(filePathCallback, "");
        }

        public void openFileChooser(final ValueCallback<Uri> filePathCallback, final String acceptType, final String capture) {
            openFileChooser(filePathCallback, acceptType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThreadPool.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File upload = new File(Consts.TEMP_IMAGE_DIR);
                    if (upload.exists()) {
                        File[] fs = upload.listFiles();
                        for (File f : fs) {
                            f.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        webViewHelper.release();
        webViewHelper = null;
        webView = null;
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
    }

    /**
     * 获取用户信息异步请求。
     */
    public final class UserInfoTask extends AsyncTask<Object, Object, MinebexUserInfo> {
        private MaterialWebViewFragment owner;

        public UserInfoTask() {
            owner = MaterialWebViewFragment.this;
        }

        @Override
        protected final MinebexUserInfo doInBackground(Object[] params) {
            return fetchUserInfo();
        }

        @Override
        protected final void onPostExecute(MinebexUserInfo userInfo) {
            if (userInfo != null) {
                AccountHelper.setUserInfo(userInfo);
            }
        }

        private static MinebexUserInfo fetchUserInfo() {
            MinebexUserInfo userInfo = null;
            try {
                userInfo = new GetUserInfoRequest().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userInfo;
        }
    }

    /**
     * Only state 0 runs the page's share callback, 100 ms later, and only if one was supplied.
     */
    public void onEventMainThread(ShareResultEvent event) {
        if (event.state == 0 && webView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(logTag, "shared");
                    if (!TextUtils.isEmpty(shareCallbackJs)) {
                        webView.loadUrl("javascript:" + shareCallbackJs);
                    }
                }
            }, 100L);

        }
    }

    /**
     * Posted after user info arrives. It calls sendSessionToJs again, whose guards decide whether
     * anything is sent.
     */
    public void onEventMainThread(MinebexUserInfo userInfo) {
        try {
            sendSessionToJs();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
