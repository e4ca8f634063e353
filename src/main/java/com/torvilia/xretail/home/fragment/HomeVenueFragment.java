/*
 * Shows a web page for a home tab inside a pull-to-refresh WebView and lets the page's script call
 * into the app through two JavaScript bridge objects. onCreateView builds the view, configures the
 * WebView and its clients, and loads the URL given to newInstance; pulling down reloads that URL
 * and posts a HomeRefreshEvent. Bridge methods are called off the UI thread, so they switch to the
 * UI thread before touching views, and they answer the page by loading "javascript:" URLs that
 * call a function name the page supplied. Share fields are filled from page titles or
 * setShareContent and used by doShare. Image uploads go from openFileChooser through the dialog
 * listeners to the camera or gallery, and onActivityResult passes the result back to
 * uploadCallback. EventBus events reach the onEventMainThread methods while the fragment is
 * registered, from onCreate until onDestroyView.
 */
package com.torvilia.xretail.home.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import com.minebex.common.share.event.ShareEvent;
import com.minebex.log.Log2;
import com.torvilia.xretail.home.event.HomeRefreshEvent;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.event.HomeStyleEvent;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.NetDebugUtil;
import com.torvilia.xretail.sdk.widget.BdPtrLoadingLayout;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.core.ThreadPool;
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
import com.valsaro.minebex.utils.WeakHandler;
import com.valsaro.minebex.utils.WebViewHelper;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

@PageTrack
public class HomeVenueFragment extends BaseHomeFragment implements WeakHandler.MessageCallback {

    /**
     * Set true in onPageStarted and false in onPageFinished or onReceivedError.
     */
    protected boolean loading;
    PullToRefreshWebView pullToRefresh;
    protected WebView webView;

    /**
     * Pending file-chooser callback. While it is non-null, openFileChooser refuses new requests.
     * Every path answers it once, with a Uri or null, and then clears it.
     */
    protected ValueCallback<Uri> uploadCallback;

    private ProgressBar progressBar;

    private EmptyView emptyView;

    private LinearLayout backTopView;

    private BdPtrLoadingLayout headerLayout;

    private WebViewHelper webHelper;

    private String url;

    private final String tag = "HomeVenueFragment";

    /**
     * Mirrors the lifecycle: false after onResume, true after onPause.
     */
    private boolean paused;

    /**
     * Function name passed to login; sendLoginInfo calls it with the signed session data and does
     * nothing while it is empty.
     */
    private String jsCallback;

    /**
     * All share fields start empty. doShare fills in blanks from the page URL and the summary
     * string. onReceivedTitle overwrites shareUrl and shareDesc on every new title.
     */
    protected String shareTitle = "";
    protected String shareImage = "";
    protected String shareUrl = "";
    protected String shareDesc = "";
    protected String shareCallback = "";
    protected String sharePlatform = "";
    /**
     * Set only by the retry button, so onPageFinished hides the error view only after a retry.
     */
    protected Boolean needReload = false;

    /**
     * Delivers messages to handleMessage. A queued message 1000 marks a pending share, which
     * setShareContent checks before it applies page-supplied content.
     */
    protected WeakHandler messageHandler = new WeakHandler(this);
    private int reservedThree=3;
    private int reservedFour=4;
    private int reservedFive=5;
    private int reservedSix=6;
    private int reservedSeven=7;
    private int reservedEight=8;

    /**
     * At most one task runs at a time: refreshUserInfo cancels a running task before starting a
     * new one, and onDestroyView cancels an unfinished one.
     */
    protected UserInfoTask userInfoTask;

    /**
     * Returning false lets every script alert fall through to the default handling in onJsAlert.
     */
    protected static boolean shouldSuppressAlert() {
        return false;
    }

    /**
     * The URL is kept in the arguments so it survives re-creation; onCreateView reads and
     * normalizes it.
     */
    public static HomeVenueFragment newInstance(String url) {
        HomeVenueFragment fragment = new HomeVenueFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView and login register again only when isRegistered is false, because
        // onDestroyView unregisters while the fragment itself can outlive its view and build a new
        // one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.base_fragment_webview, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        pullToRefresh = (PullToRefreshWebView) findViewById(R.id.fragment_webview);
        emptyView = (EmptyView) findViewById(R.id.ev_empty);
        backTopView = (LinearLayout) findViewById(R.id.img_back_top);
        // The WebView is the inner view of the pull-to-refresh wrapper, so all the settings below
        // apply to the view the user scrolls.
        webView = pullToRefresh.getRefreshableView();
        progressBar = (ProgressBar) findViewById(R.id.webview_loading_progressbar);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // A refresh reloads the original URL, not the current page, so any navigation
                // inside the page is dropped and the scroll is reset to the top.
                loadUrl();
                webView.scrollTo(0, 0);
                EventBus.getDefault().post(new HomeRefreshEvent());
            }
        });
        headerLayout = new BdPtrLoadingLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null);
        pullToRefresh.setHeaderLayout(headerLayout);

        webHelper = new WebViewHelper();
        webHelper.attach(webView);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // 让手机与 js 交互起来
        webView.addJavascriptInterface(new JsBridge(), "minebex");
        // Second bridge object, exposed to script as WebViewJavascriptBridge next to the first
        // one.
        HybridBridge mBridge = new HybridBridge(webView, getContext());
        webView.addJavascriptInterface(mBridge, "WebViewJavascriptBridge");
        try {
            // setMixedContentMode exists only from API 21. Compatibility mode lets some plain-http
            // subresources load inside https pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            LogUtils.info("webview", settings.getUserAgentString());
            // Appends " Hybrid/1.0.1 <app name>/<app version> (Android)" to the default agent. If
            // anything in this block throws, the default agent and mixed-content mode stay as they
            // were and the error is only printed.
            settings.setUserAgentString(
                    settings.getUserAgentString()
                            + String.format(" Hybrid/1.0.1 %s/%s (Android)", AppConfig.appName, DeviceUtils.getAppVersion(getActivity()))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebChromeClient(new MineBexWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        registerForContextMenu(webView);
        // With no arguments, url stays null and every call to loadUrl does nothing.
        if (getArguments() != null) {
            url = HybridUrlUtils.normalizeUrl(getArguments().getString("url"));
        }
        loadUrl();
        return mFragmentView;
    }

    /**
     * Request codes: 100 is the camera from openCamera, 200 is the gallery pick from
     * ImageSourceClickListener, and 300 is the image check screen started below. A result that is
     * not OK answers the pending callback with null so the page's file input is released.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            LogUtils.error("ray", "not ok activity result. requestCode:" + requestCode);
            return;
        }
        // When the router returns a Class for the check screen, the picked Uri is forwarded there
        // under code 300 and uploadCallback stays pending until that result arrives. If the router
        // returns no Class, the gallery Uri is handled directly below.
        if (requestCode == 200) {// 从图库返回
            Object o = Router2.execute("beibeiaction://minebex/get_img_check_activity_clazz");
            if (o instanceof Class) {
                Intent intent = new Intent(getActivity(), (Class) o);
                intent.setData(Uri.parse(data.getDataString()));
                IntentLauncher.startForResult(getActivity(), intent, 300);
                return;
            }
        }
        boolean fromChoose = false;
        // Camera results use the temp file the camera wrote, turned into a file Uri. Codes 200 and
        // 300 carry a content Uri string in the Intent data, which is parsed as it is.
        String path = Consts.IMAGE_TEMP_DIR + "upload.jpg";
        if (requestCode == 300 || requestCode == 200) {
            fromChoose = true;
            path = data.getDataString();
        }
        // getDataString can return null, so an empty path here sends null back to the page instead
        // of a bad Uri.
        if (TextUtils.isEmpty(path) && uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallback == null) {
            return;
        } else {
            Uri r = fromChoose ? Uri.parse(path) : Uri.fromFile(new File(path));
            uploadCallback.onReceiveValue(r);
        }
        uploadCallback = null;
    }

    /**
     * The camera writes to the same temp file that onActivityResult reads for code 100, through a
     * file-provider Uri. onDestroyView empties that directory.
     */
    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File image = new File(Consts.IMAGE_TEMP_DIR, "upload.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CommonFileProvider.getUriForFile(getActivity(), image));
        IntentLauncher.startForResult(this, intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CameraPermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    protected final boolean handleUrl(String url) {
        if (getActivity() == null) {
            return true;
        }
        if (webView == null) {
            return true;
        }
        if (HBRouter.open(getActivity(), url)) {
            return true;
        }
        if (url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("ftp://")
                || url.startsWith("ftps://")
                || url.startsWith("file://")
                ) {
            return false;
        }
        if (url.startsWith("data://")) {
            return false;
        }
        return true;
    }

    /**
     * Fetches user info off the main thread and stores it only when the result is non-null.
     * Exceptions are turned into null, so a failed fetch leaves the stored info unchanged.
     */
    public final class UserInfoTask extends AsyncTask<Object, Void, MinebexUserInfo> {
        public UserInfoTask() {
        }

        @Override
        protected final MinebexUserInfo doInBackground(Object[] params) {
            return fetchUserInfo();
        }

        @Override
        protected final void onPostExecute(MinebexUserInfo info) {
            if (info != null) {
                AccountHelper.setUserInfo(info);
            }
        }

        private MinebexUserInfo fetchUserInfo() {
            try {
                return new GetUserInfoRequest().execute();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    protected final boolean interceptUrl(String url) {
        return handleUrl(url);
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 200 sets the host activity's progress to arg1, which requires the host to be a
        // BaseActivity. Code 1000 shares the current fields: a non-zero code from showShareDialog
        // goes straight to doShare, and zero skips the direct share.
        switch (msg.what) {
            case 200: {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setSupportProgress(msg.arg1);
                }
                break;
            }
            case 1000:
                int code = showShareDialog(getActivity(), sharePlatform);
                if (code != 0) {
                    doShare(code);
                }
                break;
        }
    }

    /**
     * Script calls these methods on a WebView background thread, so each method that touches views
     * or the activity posts its work with runOnUiThread.
     */
    protected final class JsBridge {
        @JavascriptInterface
        public final void share() {
        }

        /**
         * Despite its name, this does not reload: it shows a busy message and finishes the host
         * activity.
         */
        @JavascriptInterface
        public final void refresh() {
            LogUtils.info(tag, "stateurl :refresh");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastUtil.showToast("网络繁忙, 请关闭页面后重试");
                    getActivity().finish();
                }
            });
        }

        @JavascriptInterface
        public final void refreshUserInfo() {
            // Both branches start a fresh task; the else branch first cancels the one still
            // running.
            if (userInfoTask == null || userInfoTask.getStatus() == AsyncTask.Status.FINISHED) {
                userInfoTask = new UserInfoTask();
                DensityUtils.executeTask(userInfoTask);
            } else {
                userInfoTask.cancel(true);
                userInfoTask = new UserInfoTask();
                DensityUtils.executeTask(userInfoTask);
            }
        }

        /**
         * Stores the callback, then sends the login data at once if the user is logged in.
         * Otherwise it opens the login screen and makes sure the fragment is registered, so the
         * MinebexUserInfo event after login runs sendLoginInfo with the same callback.
         */
        @JavascriptInterface
        public final void login(final String callback) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    jsCallback = callback;
                    if (AccountHelper.isLogin()) {
                        try {
                            sendLoginInfo();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = IntentLauncher.getLoginIntent((Context) getActivity());
                        IntentLauncher.start(getActivity(), intent);
                        if (!EventBus.getDefault().isRegistered(HomeVenueFragment.this)) {
                            EventBus.getDefault().register(HomeVenueFragment.this);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public final void startActivity(final String className) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Returns unless DensityUtils.isTrustedUrl accepts the current page URL. An
                    // unknown class name is logged and ignored.
                    if (webView == null || !DensityUtils.isTrustedUrl(webView.getUrl(), getActivity())) {
                        return;
                    }
                    try {
                        Class clazz = Class.forName(className);
                        Intent intent = new Intent(getActivity(), clazz);
                        getActivity().startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Log2.getLogger("WebInfo").debug("can not start activity for WebViewActivity:" + className + "; e:" + e.toString());
                    }
                }
            });
        }

        @JavascriptInterface
        public final void checkApp(String pn, String callback) {
            if (webView == null || getActivity() == null) {
                return;
            }
            // version stays "" when the package is not installed, so the callback gets an empty
            // string. For example, callback "onApp" with version "1.2" runs
            // javascript:onApp('1.2').
            String version = "";
            if (!TextUtils.isEmpty(pn)) {

            }
            try {
                version = getActivity().getPackageManager().getPackageInfo(pn, PackageManager.GET_ACTIVITIES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // 捕获不到应用不必打印log
            }
            final String js = String.format("javascript:%s('%s')", callback, version);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (webView != null) {
                        webView.loadUrl(js);
                    }
                }
            });
        }

        @JavascriptInterface
        public final void checkLogin(final String callback) {
            if (webView == null || getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The page's callback receives 1 when logged in and 0 otherwise.
                    String cb = "";
                    if (AccountHelper.isLogin()) {
                        // logined
                        cb = String.format("javascript:%s(1)", callback);
                    } else {
                        // not logged
                        cb = String.format("javascript:%s(0)", callback);
                    }
                    webView.loadUrl(cb);
                }
            });
        }

        @JavascriptInterface
        public final void setShareContent(final String json) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Content is applied only while a share message 1000 is still queued. It then
                    // replaces that delayed share with an immediate one. title, desc, image and
                    // url are required: a missing key throws, the error is printed, nothing is
                    // applied and the message stays queued. platform and callback default to "".
                    if (messageHandler.hasMessages(1000)) {
                        try {
                            JSONObject jo = new JSONObject(json);
                            String title = jo.getString("title");
                            String desc = jo.getString("desc");
                            String image = jo.getString("image");
                            String url = jo.getString("url");
                            String plat = jo.optString("platform");
                            String callback = jo.optString("callback");
                            messageHandler.removeMessages(1000);
                            shareTitle = title;
                            shareUrl = url;
                            shareImage = image;
                            shareDesc = desc;
                            sharePlatform = plat;
                            shareCallback = callback;
                            int code = showShareDialog(getActivity(), sharePlatform);
                            if (code != 0) {
                                doShare(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no URL was given, or when the view or activity is gone.
     */
    protected final void loadUrl() {
        if (url == null) {
            return;
        }
        if (webView != null && getActivity() != null) {
            webView.loadUrl(url);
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
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onShareDialogClick(final int code) {
        doShare(code);
        super.onShareDialogClick(code);
    }

    /**
     * Fills in blanks before sharing: the URL falls back to the current page, desc falls back to
     * the summary string, and the title falls back to desc. For example, a page with an empty
     * title shares the summary as both description and title. shareUrl and shareTitle are written
     * back for later shares, but desc is not.
     */
    private void doShare(final int code) {
        if (webView == null || getActivity() == null) {
            return;
        }
        if (TextUtils.equals(shareUrl, "")) {
            shareUrl = webView.getUrl();

        }
        String desc = shareDesc;
        if (TextUtils.isEmpty(desc)) {
            desc = getString(com.torvilia.xretail.home.R.string.summary);
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = desc;
        }
        shareToPlatform(code, desc, shareUrl, shareImage, shareTitle, null, 0);
    }

    /**
     * Sends nothing unless logged in, a callback is stored, and DensityUtils.isTrustedUrl accepts
     * the page.
     */
    private void sendLoginInfo() throws UnsupportedEncodingException {
        if (webView == null || getActivity() == null) {
            return;
        }
        if (!AccountHelper.isLogin() || TextUtils.isEmpty(jsCallback) || !DensityUtils.isTrustedUrl(webView.getUrl(), getActivity())) {
            return;
        }
        // User info is not loaded yet, so it is requested here. The later MinebexUserInfo event
        // comes back into this method through onEventMainThread.
        if (AccountHelper.getUserInfo() == null) {
            AccountHelper.requestUserInfo();
            if (!EventBus.getDefault().isRegistered(HomeVenueFragment.this)) {
                EventBus.getDefault().register(HomeVenueFragment.this);
            }
            return;
        }
        // Builds the JSON body by hand and puts the same values in params, so the signature covers
        // exactly what the page receives. The result looks like
        // {"session":"…","ts":…,"udid":"…","uid":"…","sign":"…"}, with ts unquoted and uid quoted.
        StringBuilder la = new StringBuilder();
        RequestParams params = new RequestParams();
        String session = PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
        la.append("\"session\":\"").append(session).append("\"");
        params.put("session", session);
        long ts = TimeUtils.getTimestamp(0L);
        la.append(",\"ts\":").append(ts);
        params.put("ts", String.valueOf(ts));
        String udid = DeviceUtils.getUdid(AppContext.getApplication());
        la.append(",\"udid\":\"").append(udid).append("\"");
        params.put("udid", udid);
        int uid = AccountHelper.getUserInfo() == null ? 0 : AccountHelper.getUserInfo().mUId;
        la.append(",\"uid\":\"").append(uid).append("\"");
        params.put("uid", String.valueOf(uid));
        String sign = SecurityUtils.sign(params.toParamString(true), true);
        la.append(",\"sign\":\"").append(sign).append("\"");
        webView.loadUrl(String.format("javascript:%s('%s')", jsCallback, "{" + la.toString() + "}"));
    }

    /**
     * Swaps the WebView for the empty view. Retry reloads only when the network is available and
     * sets needReload so onPageFinished restores the WebView; without a network it only shows a
     * message.
     */
    protected final void showErrorView() {
        if (webView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        emptyView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    webView.reload();
                    needReload = true;
                } else {
                    ToastUtil.showToast("无网络");
                }
            }
        });
    }

    protected final void hideErrorView() {
        if (webView == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        needReload = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // freeMemory is called by reflection, so if the method is missing the error is only
        // printed and pausing goes on.
        try {
            Class<?> clazz = WebView.class;
            Method method = clazz.getMethod("freeMemory");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        /**
         * URLs that handleUrl consumes never load; the others get the default behaviour.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug("ray", "overriding url  :" + String.valueOf(url));
            if (handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorView();
            loading = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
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
                // shouldOverrideUrlLoading is not called for loads started with loadUrl, so the
                // start of each page is checked again here and stopped when handleUrl consumes it.
                if (interceptUrl(url)) {
                    webView.stopLoading();
                    LogUtils.debug("ray", "return true");
                }
            }
            super.onPageStarted(view, url, favicon);
            loading = true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onPageFinished(WebView view, String url) {
            // Ends the pull-to-refresh spinner on every finished load, including loads not started
            // by a pull.
            super.onPageFinished(view, url);
            if (pullToRefresh != null) {
                pullToRefresh.onRefreshComplete();
            }
            loading = false;
            if (needReload) {
                hideErrorView();
            }
        }
    }

    public class MineBexWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar shows while progress is below 100 and hides at 100. For example, 40 shows
            // the bar at 40 and 100 hides it.
            if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (shouldSuppressAlert()) {
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each received title resets the share URL and description to the current page. With
            // no URL, the URL, description and image are cleared, but the title is left as it is.
            if (view.getUrl() != null) {
                shareUrl = view.getUrl();
                shareDesc = title;
            } else {
                shareUrl = "";
                shareDesc = "";
                shareImage = "";
            }

            super.onReceivedTitle(view, title);
        }

        /**
         * These overloads are not part of WebChromeClient's public API; older WebView versions
         * look them up by these signatures. Dialog item 0 is the camera and item 1 is the gallery,
         * matching the switch in ImageSourceClickListener.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (uploadCallback != null || getActivity() == null) {
                return;
            }
            uploadCallback = uploadMsg;
            Activity ctx = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("选择图片");
            builder.setNegativeButton(ctx.getString(R.string.cancel), new UploadCancelListener(HomeVenueFragment.this));
            builder.setItems(new String[]{"照相", "本地图库"}, new ImageSourceClickListener(HomeVenueFragment.this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the temp image directory off the main thread. A null listFiles result throws
        // inside the try and is only printed.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    File file = new File(Consts.IMAGE_TEMP_DIR);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        for (File f : files) {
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
        // webView is nulled so bridge and client callbacks that arrive later exit through their
        // null checks.
        webHelper.detach();
        webHelper = null;
        webView = null;
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
    }

    public void onEventMainThread(ShareEvent e) {
        // Status 0 runs the page's share callback after 100 ms. Other statuses, or an empty
        // callback, do nothing.
        if (e.status == 0 && webView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug(tag, "shared");
                    if (!TextUtils.isEmpty(shareCallback)) {
                        webView.loadUrl("javascript:" + shareCallback);
                    }
                }
            }, 100);

        }
    }

    /**
     * Runs when user info arrives after login or after requestUserInfo. sendLoginInfo returns
     * early unless a callback is stored.
     */
    public void onEventMainThread(MinebexUserInfo userInfo) {
        try {
            sendLoginInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getPageKey() {
        return "webview";
    }

    public void onEventMainThread(HomeStyleEvent homeStyleEvent) {
        // Uses the style manager's start and end colours for the pull header when a pull style
        // exists. Otherwise it uses header version 1 with a fixed flat colour.
        if (headerLayout != null) {
            if (HomeStyleManager.INS.getPullBgStyle() != null) {
                headerLayout.switchVersion(0);
                headerLayout.setPtrBackgroundDrawable(HomeStyleManager.INS.getPullBgStyle().mStartColor, HomeStyleManager.INS.getPullBgStyle().mEndColor);
            } else {
                headerLayout.switchVersion(1);
                headerLayout.setPtrBackgroundDrawable("#F2F4F6", "#F2F4F6");
            }
        }
    }

}
