/*
 * Hosts a pull-to-refresh WebView that loads a URL passed in the fragment arguments, and exposes
 * two JavaScript interfaces through which the page can ask for login state, a signed session,
 * share content, app version checks and activity launches. Loading is steered by handleUrl, which
 * both the WebViewClient callbacks consult to hand URLs to HBRouter or block them. Pending state
 * is shared through fields: fileCallback holds an open file-chooser request until onActivityResult
 * or a cancel resolves it, and jsCallback holds the page function that later receives the session.
 * EventBus events and the handler messages feed share and login results back into the page.
 */
package com.torvilia.xretail.sdk.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.event.HomeStyleChangeEvent;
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

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Subclasses can tune behaviour through the protected fields and the final helpers, while the
 * fragment owns the WebView from onCreateView until onDestroyView nulls it.
 */
public class BaseWebViewFragment extends BaseFragment {
    PullToRefreshWebView refreshLayout;
    protected WebView webView;
    /**
     * Pending upload callback from the page's file chooser; while it is non-null a new chooser
     * request is ignored, and it is set back to null once a value (or null on cancel) is
     * delivered.
     */
    protected ValueCallback<Uri> fileCallback;
    /**
     * True between onPageStarted and onPageFinished or onReceivedError.
     */
    protected boolean pageLoading;
    private LinearLayout backTopView;
    private WebViewHelper pageHelper;
    private ProgressBar progressBar;
    private boolean paused;
    private String url;
    private EmptyView emptyView;
    private BdPtrLoadingLayout headerLayout;
    private final String TAG = "BaseWebViewFragment";
    /**
     * Share fields start empty and are filled by onReceivedTitle or setShareContent;
     * shareCurrentPage fills in defaults for any that stay empty.
     */
    protected String shareTitle = "";
    protected String shareImage = "";
    protected String shareUrl = "";
    protected String shareDesc = "";
    protected String shareCallback = "";
    protected String sharePlatform = "";
    /**
     * Set when the error view's retry button reloads, so the next onPageFinished knows to swap the
     * error view back out; boxed, so it is unboxed on each check.
     */
    protected Boolean reloadPending = false;
    protected UserInfoTask userInfoTask;
    /**
     * Message 200 forwards arg1 to the activity's progress indicator; message 1000 opens the share
     * dialog with the current share fields, unless setShareContent removes that message first.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setSupportProgress(msg.arg1);
                }
            } else if (msg.what == 1000) {
                // A nonzero result is passed straight to shareCurrentPage as the chosen platform.
                int ret = showShareDialog(getActivity(), sharePlatform);
                if (ret != 0) {
                    shareCurrentPage(ret);
                }
            }
        }
    };
    private int optionThree = 3;
    private int optionFour = 4;
    private int optionFive = 5;
    private int optionSix = 6;
    private int optionSeven = 7;
    private int optionEight = 8;

    /**
     * Name of the page function to call with the session JSON, stored by JsInterface.login and
     * read by sendSessionToJs.
     */
    private String jsCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here for the whole fragment lifetime; onDestroyView unregisters, and login
        // and sendSessionToJs re-register if needed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.base_fragment_webview, container, false);
        refreshLayout = (PullToRefreshWebView) findViewById(R.id.fragment_webview);
        emptyView = (EmptyView) findViewById(R.id.ev_empty);
        backTopView = (LinearLayout) findViewById(R.id.img_back_top);
        // The WebView is owned by the pull-to-refresh layout, so pulls and page loads act on the
        // same view.
        webView = refreshLayout.getRefreshableView();
        progressBar = (ProgressBar) findViewById(R.id.webview_loading_progressbar);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // A pull reloads the original argument URL rather than the page currently shown,
                // then jumps back to the top.
                reloadPage();
                webView.scrollTo(0, 0);
            }
        });
        headerLayout = new BdPtrLoadingLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null);
        refreshLayout.setHeaderLayout(headerLayout);


        pageHelper = new WebViewHelper();
        pageHelper.attach(webView);
        WebSettings pageSettings = webView.getSettings();
        pageSettings.setBuiltInZoomControls(false);
        pageSettings.setSupportZoom(false);
        // File access and file-URL cross access are turned off while JavaScript and DOM storage
        // stay on for the hybrid page.
        pageSettings.setAllowFileAccess(false);
        pageSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        pageSettings.setJavaScriptEnabled(true);
        pageSettings.setDomStorageEnabled(true);
        pageSettings.setAllowFileAccessFromFileURLs(false);
        pageSettings.setAllowUniversalAccessFromFileURLs(false);
        pageSettings.setSavePassword(false);
        pageSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // Both bridges are added before the first load so the page's scripts can reach them from
        // the start.
        webView.addJavascriptInterface(new JsInterface(), "minebex");

        HybridBridge bridge = new HybridBridge(webView, getContext());
        webView.addJavascriptInterface(bridge, "WebViewJavascriptBridge");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pageSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            LogUtils.i("webview",pageSettings.getUserAgentString());
            // Appends " Hybrid/1.0.1 <appName>/<versionName> (Android)" to the default agent; any
            // exception here only skips the agent change and mixed-content setting.
            pageSettings.setUserAgentString(pageSettings.getUserAgentString() +
                    String.format(" Hybrid/1.0.1 %s/%s (Android)", AppConfig.appName, DeviceUtils.getVersionName(getActivity())));
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Clients are set before reloadPage below so the initial load already passes through
        // onPageStarted and the progress handling.
        webView.setWebChromeClient(new MineBexWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        registerForContextMenu(webView);
        if (getArguments() != null) {
            // With no arguments url stays null and reloadPage below does nothing.
            url = HybridUrlUtils.normalize(getArguments().getString("url"));
        }
        reloadPage();
        return mFragmentView;
    }



    class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("ray", "overriding url  :" + url);
            // URLs that handleUrl consumes or rejects are not loaded by the WebView.
            if (handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the retry view and ends the loading state.
            showErrorView();
            pageLoading = false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            try {
                if (NetDebugUtil.isCharlesHttpsEnabled()) {
                    sslErrorHandler.proceed();
                } else {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // loadUrl calls do not go through shouldOverrideUrlLoading, so handleUrl runs again
            // here to give loads started from code the same routing and blocking; this uses the
            // fragment's webView field, not the view argument.
            if(webView != null && shouldInterceptUrl(url)) {
                webView.stopLoading();
                LogUtils.d("ray", "return true");
            }
            super.onPageStarted(view, url, favicon);
            pageLoading = true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (refreshLayout != null) {
                refreshLayout.onRefreshComplete();
            }
            pageLoading = false;
            // Only after a retry does a finished load restore the WebView, so an ordinary load
            // never hides an error view shown by a later error.
            if (reloadPending) {
                hideErrorView();
            }
        }
    }

    public class MineBexWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMessage) {
            openFileChooser(uploadMessage, "");
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // The bar appears once a load reports under 100 and is hidden at 100; for example 30
            // shows it at 30%, and 100 sets the value and hides it again.
            if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // isJsAlertSuppressed returns false here, so alerts go to the default WebChromeClient
            // handling.
            if(isJsAlertSuppressed()) {
                return true;
            }
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page URL and title become the default share link and description; with no URL
            // all three share fields are cleared.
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

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A request made while another is pending, or with no activity, is dropped without
            // answering its callback.
            if (fileCallback != null || getActivity() == null) {
                return;
            }
            fileCallback = uploadMsg;
            final Activity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("选择图片");
            builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling answers the page with null so the page's file input is released
                    // and a later chooser can open.
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            });
            builder.setItems(new String[]{"照相", "本地图库"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 goes through the camera permission helper; item 1 opens the image
                    // picker with request code 200, answered in onActivityResult.
                    switch (which) {
                        case 0:
                            CameraPermissionHelper.requestCamera(BaseWebViewFragment.this);
                            break;
                        case 1:
                            Intent i = new Intent(Intent.ACTION_PICK, null);
                            i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            IntentLauncher.startActivityForResult(BaseWebViewFragment.this, i, 200);
                            break;

                    }

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);

        }
    }

    /**
     * Returns false, so onJsAlert always falls through to the default alert handling.
     */
    protected static boolean isJsAlertSuppressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result answers the pending chooser with null.
        if (resultCode != Activity.RESULT_OK) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            LogUtils.w("ray", "not ok activity result. requestCode:" + requestCode);
            return;
        }
        // A gallery pick is first sent to the activity class resolved from the router, with
        // request code 300; the chooser callback stays pending until that activity returns.
        if (requestCode == 200) {
            Object activityClass = Router2.resolve("beibeiaction://minebex/get_img_check_activity_clazz");
            if (activityClass instanceof Class) {
                Intent intent = new Intent(this.getActivity(), (Class<?>) activityClass);
                intent.setData(Uri.parse(data.getDataString()));
                IntentLauncher.startActivityForResult(this, intent, 300);
                return;
            }
        }

        // Defaults to the camera output file written by launchCamera (request code 100), whose
        // result carries no data URI.
        String filePath = Consts.TEMP_IMAGE_DIR + "upload.jpg";
        boolean upload = false;
        // For codes 300 and 200 the URI string comes from the result intent and is parsed as-is;
        // for example code 100 keeps TEMP_IMAGE_DIR + "upload.jpg" and is wrapped with
        // Uri.fromFile instead.
        if (requestCode == 300 || requestCode == 200) {
            filePath = data.getDataString();
            upload = true;
        }
        Uri fileUri = null;
        if (TextUtils.isEmpty(filePath) && fileCallback != null) {
            fileUri = null;
        } else if (fileCallback == null) {
            return;
        } else if (upload) {
            fileUri = Uri.parse(filePath);
        } else {
            fileUri = Uri.fromFile(new File(filePath));
        }

        fileCallback.onReceiveValue(fileUri);
        fileCallback = null;
    }

    /**
     * The camera writes into TEMP_IMAGE_DIR/upload.jpg through a content URI, the same path
     * onActivityResult reads back for request code 100.
     */
    final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Consts.TEMP_IMAGE_DIR, "upload.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CommonFileProvider.getFileUri(getActivity(), file));
        IntentLauncher.startActivityForResult(this, intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
        int[] grantResults) {
        // Permission results go back to the camera helper, which decides whether the capture can
        // start.
        CameraPermissionHelper.handleCameraResult(this, requestCode, grantResults);
    }

    protected final class JsInterface {
        @JavascriptInterface
        public void share() {
        }

        /**
         * JavascriptInterface methods run on a WebView background thread, so UI work and WebView
         * calls are posted to the UI thread.
         */
        @JavascriptInterface
        public void login(final String callback) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jsCallback = callback;
                    // A logged-in user gets the session at once; otherwise the login screen opens
                    // and the MinebexUserInfo event later delivers the session via
                    // sendSessionToJs.
                    if (AccountHelper.isLoggedIn()) {
                        try {
                            sendSessionToJs();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = IntentLauncher.getLaunchIntent((Context) getActivity());
                        IntentLauncher.startActivityWithHistory(getActivity(), intent);
                        // EventBus rejects a second register, and onDestroyView may have
                        // unregistered, hence the check.
                        if (!EventBus.getDefault().isRegistered(BaseWebViewFragment.this)) {
                            EventBus.getDefault().register(BaseWebViewFragment.this);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void refreshUserInfo() {
            // Cancels a still-running fetch so only the newest request updates the account info.
            if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
                userInfoTask.cancel(true);
            }
            userInfoTask = new UserInfoTask();
            DensityUtils.execute(userInfoTask);
        }

        @JavascriptInterface
        public void refresh() {
            LogUtils.i("BaseWebViewFragment", "stateurl :refresh");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("网络繁忙, 请关闭页面后重试");
                    // Ends the host activity after the toast.
                    outerFragment().getActivity().finish();
                }
            });
        }

        @JavascriptInterface
        public void startActivity(final String className) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Returns unless the current page URL passes DensityUtils.isTrustedUrl; the
                    // activity class is then loaded by name, and an unknown name is only logged.
                    if (webView == null || !DensityUtils.isTrustedUrl(webView.getUrl(), getActivity())) {
                        return;
                    }
                    try {
                        Class<?> clazz = Class.forName(className);
                        Intent intent = new Intent(outerFragment().getActivity(), clazz);
                        outerFragment().getActivity().startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Log2.tag("WebInfo").d("can not start activity for WebViewActivity:"
                                + className + "; e:" + e.toString());
                    }
                }
            });
        }

        @JavascriptInterface
        public void checkApp(String appId, String keyword) {
            if (webView != null && getActivity() != null) {
                TextUtils.isEmpty(appId);
                PackageInfo pi = null;
                String ret = "";
                try {
                    // The installed app's versionName is passed to the page, or an empty string
                    // when the package is not found, for example keyword('').
                    pi = getActivity().getPackageManager().getPackageInfo(appId,
                            PackageManager.GET_ACTIVITIES);
                    ret = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                final String result = ret;
                final String callbackName = keyword;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl(String.format("javascript:%s('%s')", callbackName, result));
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void checkLogin(final String callback) {
            if (webView != null && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AccountHelper.isLoggedIn()) {
                            // Answers the page's callback with 1 when logged in and 0 otherwise.
                            webView.loadUrl(String.format("javascript:%s(1)", callback));
                        } else {
                            webView.loadUrl(String.format("javascript:%s(0)", callback));
                        }
                    }
                });

            }
        }


        @JavascriptInterface
        public void setShareContent(final String data) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Acts only while a share message 1000 is queued; the page's content then
                    // replaces the defaults and the queued message is dropped so the dialog opens
                    // once.
                    if (handler.hasMessages(1000)) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // getString throws if title, desc, image or url is missing, which
                            // skips the rest, including removeMessages, so the queued message
                            // still opens the dialog with the old fields; platform and callback
                            // are optional.
                            String title = json.getString("title");
                            String desc = json.getString("desc");
                            String image = json.getString("image");
                            String url = json.getString("url");
                            String p = json.optString("platform");
                            String callback = json.optString("callback");
                            BaseWebViewFragment.this.handler.removeMessages(1000);
                            shareTitle=title;
                            shareUrl=url;
                            shareImage=image;
                            shareDesc=desc;
                            sharePlatform=p;
                            shareCallback=callback;



                            int ret = BaseWebViewFragment.this.showShareDialog(BaseWebViewFragment.this.getActivity(), BaseWebViewFragment.this.sharePlatform);
                            if (ret != 0) {
                                BaseWebViewFragment.this.shareCurrentPage(ret);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }


        private BaseWebViewFragment outerFragment() {
            return BaseWebViewFragment.this;
        }
    }



    protected final boolean handleUrl(final String url) {
        if (getActivity() == null || webView == null) {
            return true;
        }
        if (HBRouter.open(getActivity(), url)) {
            return true;
        } else if (url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("ftp://")
                || url.startsWith("ftps://")
                || url.startsWith("file://")) {
        } else if (url.startsWith("data://")) {
        } else {
            return true;
        }
        return false;
    }

    /**
     * Used by onPageStarted, so router handling and blocking match shouldOverrideUrlLoading.
     */
    protected final boolean shouldInterceptUrl(final String url) {
        return handleUrl(url);
    }



    protected final void showErrorView() {
        // Does nothing once onDestroyView has cleared the WebView.
        if (webView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only with a network; reloadPending lets onPageFinished restore the
                // WebView afterwards.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    webView.reload();
                    reloadPending = true;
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
        // Clearing the flag makes later finished loads leave the views alone until the next retry.
        reloadPending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        try {
            // freeMemory is looked up by reflection; if it cannot be found or called, the
            // exception is printed and pausing continues.
            java.lang.reflect.Method method = WebView.class.getMethod("freeMemory");
            method.invoke(webView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected final void reloadPage() {
        // No-op before arguments supply a URL or after the view is destroyed.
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
    }
    /**
     * Fetches user info off the main thread and stores it on the main thread in onPostExecute.
     */
    public final class UserInfoTask extends AsyncTask<Void, Void, MinebexUserInfo> {
        private BaseWebViewFragment fragment = BaseWebViewFragment.this;

        @Override
        protected MinebexUserInfo doInBackground(Void... params) {
            return fetchUserInfo();
        }

        @Override
        protected void onPostExecute(MinebexUserInfo info) {
            // A failed fetch returns null and leaves the stored account info unchanged.
            if (info != null) {
                AccountHelper.setUserInfo(info);
            }
        }

        private MinebexUserInfo fetchUserInfo() {
            try {
                // Any exception from the request is printed and turned into null.
                return (new GetUserInfoRequest()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    @Override
    public void onShareDialogClick(final int which) {
        // Shares with the platform the user picked before the base class handles the click.
        shareCurrentPage(which);
        super.onShareDialogClick(which);
    }

    private void shareCurrentPage(final int which){
        if (webView != null && getActivity() != null) {
            // Empty fields get defaults: the current page URL, then the summary string as
            // description, and the description as title; for example with shareDesc and shareTitle
            // both "" both become the summary text.
            if (TextUtils.equals(shareUrl, "")) {
                shareUrl = webView.getUrl();
            }
            String content = !TextUtils.isEmpty(shareDesc) ? shareDesc : getString(R.string.summary);
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = content;
            }
            shareToPlatform(which, content, shareUrl, shareImage, shareTitle, null, 0);
        }
    }

    private void sendSessionToJs() throws UnsupportedEncodingException {
        // Needs a stored jsCallback from login, a logged-in state and a current page URL that
        // passes DensityUtils.isTrustedUrl; otherwise nothing is sent.
        if (webView != null && getActivity() != null && AccountHelper.isLoggedIn() && !TextUtils.isEmpty(jsCallback)
                && DensityUtils.isTrustedUrl(webView.getUrl(), getActivity())) {
            // Logged in but without a loaded user: login is started and registering on EventBus
            // lets the MinebexUserInfo event call this method again.
            if (AccountHelper.getUser() == null) {
                AccountHelper.login();
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            } else {
                // The JSON text is built by hand in parallel with params, so the signature covers
                // the same session, ts, udid and uid values; the result looks like
                // {"session":"s","ts":123,"udid":"d","uid":"42","sign":"x"}, with ts unquoted and
                // uid quoted.
                StringBuilder sb = new StringBuilder("{");
                RequestParams params = new RequestParams();
                String sign;
                //session
                String session = PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
                sb.append("\"session\":\"").append(session).append("\"");
                params.put("session", session);
                // ts
                long ts = TimeUtils.getServerTime(0L);
                sb.append(",\"ts\":").append(ts);
                params.put("ts", String.valueOf(ts));
                //udid
                String udid = DeviceUtils.getUdid(AppContext.getApplication());
                sb.append(",\"udid\":\"").append(udid).append("\"");
                params.put("udid", udid);
                //uid
                int uid = AccountHelper.getUser() == null ? 0 : AccountHelper.getUser().mUId;
                sb.append(",\"uid\":\"").append(uid).append("\"");
                params.put("uid", String.valueOf(uid));
                sign = SecurityUtils.sign(params.build(true), true);
                sb.append(",\"sign\":\"").append(sign).append("\"");
                webView.loadUrl(String.format("javascript:%s('%s')", jsCallback, sb.append("}").toString()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Temporary images, including camera output, are deleted on a pool thread when the view
        // goes away.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File img = new File(Consts.TEMP_IMAGE_DIR);
                    if (img.exists()) {
                        File[] files = img.listFiles();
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
        // The helper is released and the WebView field nulled, so the null checks elsewhere stop
        // late callbacks from touching a destroyed view.
        pageHelper.release();
        pageHelper = null;
        webView = null;

        // A fetch still running is cancelled so it does not outlive the view.
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
    }

    public void onEventMainThread(ShareEvent event) {
        // A share result of 0 runs the page's share callback after a 100 ms delay.
        if (event.result == 0 && webView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "shared");
                    if (!TextUtils.isEmpty(shareCallback)) {
                        webView.loadUrl("javascript:" + shareCallback);
                    }
                }
            }, 100);
        }
    }

    /**
     * Posted after login or a user-info load, this retries sending the session to the stored
     * jsCallback.
     */
    public void onEventMainThread(MinebexUserInfo info) {
        try {
            sendSessionToJs();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //动态更换主题色
    public void onEventMainThread(HomeStyleChangeEvent event) {
        // With a pull background style the header uses version 0 and its start and end colours;
        // without one it uses version 1 with a flat colour.
        if(headerLayout!=null){
            if(HomeStyleManager.INS.getPullBgStyle()!=null) {
                headerLayout.switchVersion(0);
                headerLayout.setPtrBackgroundDrawable(HomeStyleManager.INS.getPullBgStyle().mStartColor,HomeStyleManager.INS.getPullBgStyle().mEndColor);
            }else {
                headerLayout.switchVersion(1);
                headerLayout.setPtrBackgroundDrawable("#F2F4F6","#F2F4F6");
            }
        }
    }


}
