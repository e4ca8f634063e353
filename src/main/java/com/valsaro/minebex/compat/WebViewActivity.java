/*
 * Hosts one routed web page: onCreate reads the url, title and html extras, configures the
 * WebView, its JavaScript bridge and both clients, then hands the url to HBRouter and finishes if
 * the router handles it, or loads it. MyWebViewClient drives navigation, offline resources, error
 * tracking and load state, and MineBexWebChromeClient drives the title, the progress bar, file
 * choosing and fullscreen video. Sharing is a handshake: requestShareContent injects a script and
 * queues message 1000 as a 200 ms fallback, which JsBridge.setShareContent cancels when the page
 * answers in time. Image upload goes from a dialog to the camera (request 100) or the gallery
 * (200, then ImageCheckActivity as 300), then compression, then the stored file callback.
 * Registered HybridListener objects get lifecycle, permission, result, back, close and share
 * events.
 */
package com.valsaro.minebex.compat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbautumn.render.AutumnImageRenderer;
import com.minebex.common.share.event.ShareEvent;
import com.minebex.log.Log2;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.utils.NetDebugUtil;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.android.hbhybrid.HBWebView;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.activity.BaseWebNavBarControlActivity;
import com.valsaro.minebex.activity.ImageCheckActivity;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageInfoManager;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.analyse.tracker.AnalyticsTracker;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.file.FileUtils;
import com.valsaro.minebex.model.net.request.GetUserInfoRequest;
import com.valsaro.minebex.module.hybird.HybridUrlUtils;
import com.valsaro.minebex.net.WebSSR;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.util.ImageCompressor;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.WebViewHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by any of the three route paths; onStart rewrites the tracked page info to the first one,
 * so all three report the same router.
 */
@PageTrack(name = "WebViewActivity", enabled = true)
@Router(bundleName = "Compat", value = {
        "bb/base/webview",
        "xr/base/webview",
        "webview"
})
public class WebViewActivity extends BaseWebNavBarControlActivity implements HybridWebCallback {

    // Kept if already set before onCreate reads the intent; otherwise it comes from the url extra,
    // always passed through HybridUrlUtils.convertUrl.
    @PageParam(key = "url")
    protected String url;
    // Parsed from the disable_cache string extra; a missing or non-numeric value throws inside the
    // try and leaves it 0, and 0 is the only value that turns on offline-file serving in
    // shouldInterceptRequest.
    protected int disableCache;
    // Set in onPageStarted from lastUrl; while true, a URL handled by the router in
    // shouldOverrideUrlLoading stops loading and finishes the activity.
    boolean taobaoPage = false;
    protected WebView webView;
    // Older single-Uri file callback; each result path hands it one value and then nulls it, so a
    // request is answered at most once.
    protected ValueCallback<Uri> filePathCallback;
    // Array form of the file callback, set by onShowFileChooser; answered and nulled the same way
    // as filePathCallback.
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    // True from onPageStarted until onPageFinished or the REFRESH_TIMEOUT message;
    // requestShareContent refuses to start while it is set.
    protected boolean pageLoading;
    // Records whether the last shouldOverrideUrlLoading call was handled by interceptUrl; read by
    // onPageFinished.
    private boolean routed = false;
    private WebViewHelper webViewHelper;
    // A Handler message code, not a duration; onPageStarted posts it with a 3000 ms delay.
    private static final int REFRESH_TIMEOUT = 1200;
    // Counts consecutive about:blank page finishes; any other finished URL resets it to 0.
    private int blankPageCount = 0;
    // Last http URL passed to onUrlChanged; used to skip repeats and as the previous URL in
    // tracking.
    String lastUrl;

    // region onShareDialogClick

    @Override
    public void onShareDialogClick(int platformId) {
        // Shares with the current fields before the base class handles the same click.
        shareCurrentPage(platformId);
        super.onShareDialogClick(platformId);
    }

    /**
     * 分享当前页面
     */
    private void shareCurrentPage(int caller) {
        // The fallback is written into the field, so later shares keep using this URL even after
        // the page navigates.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = webView.getUrl();
        }

        // Fallback chain: an empty desc becomes the summary string, and an empty title becomes
        // that desc, so with both empty both end up as the summary text.
        String desc = shareDesc;
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.summary);
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = desc;
        }
        shareToPlatform(caller, desc, shareUrl, shareImageUrl, shareTitle, null, 0);
    }

    //endregion

    /**
     * 用于生成分享图片
     */
    private AutumnImageRenderer shareImageGenerator;

    // region filed

    private ProgressBar progressBar;
    // Defaults used when the page never supplies share data; JsBridge.setShareContent overwrites
    // all six share fields at once.
    protected String shareTitle = "";
    protected String shareImageUrl = "http://h0.img.example/open201921/84fb44e74712e7d9_138x75.png";
    protected String shareUrl = "";
    protected String shareDesc = "";
    protected String shareCallback = "";
    // Passed to showShareDialog both in the 1000-message fallback and after the page answers.
    protected String sharePlatform = "weixin_timeline_copy";
    // When non-empty it replaces the url as the content in loadCurrentUrl, stops page titles from
    // replacing the header, and stops about:blank finishes from counting toward closing.
    protected String htmlData = "";

    /**
     * 是否支持下拉刷新
     */
    private boolean pullToRefreshDisabled;

    private boolean defaultEnabled = true;
    // Taken before super.onCreate so the start time covers base setup; later passed to
    // trackPageStart for every page start.
    long loadStartTime = 0;
    // Holds the fullscreen video view between onShowCustomView and onHideCustomView.
    private FrameLayout videoContainer;

    // Pull-to-refresh wrapper; the WebView itself is its refreshable view.
    protected HBWebView pullRefreshWebView;
    // Flipped by onPause and onResume.
    private boolean paused;
    private String title;

    /**
     * Hybrid 事件监听
     */
    private List<HybridListener> listeners;
    // Cancelled in onDestroy if it has not finished.
    private UserInfoFetchTask userInfoTask;

    // The list is created lazily, duplicates are allowed, and additions happen at once, unlike
    // removals.
    @Override
    public void addListener(HybridListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(final HybridListener listener) {
        if (listeners != null) {
            // Removal is posted to a later main-thread message, so a listener removing itself
            // while the main thread iterates the list leaves the loop's list unchanged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    @Override
    public void removeAllSpecifyListener(Class clazz) {
        // Only exact class matches are dropped; subclasses of clazz stay, and removing through the
        // iterator keeps the loop valid.
        if (listeners == null) {
            return;
        }
        Iterator<HybridListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass().equals(clazz)) {
                iterator.remove();
            }
        }
    }

    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadStartTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        boolean interceptToProcess = false;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");

        // The intent extra is only a fallback when url was not set earlier.
        url = url == null ? intent.getStringExtra("url") : url;
        url = HybridUrlUtils.convertUrl(url);

        try {
            disableCache = Integer.parseInt(intent.getStringExtra("disable_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A title image wins over a title text; without either the header gets an empty title.
        String titleImageUrl = intent.getStringExtra("title_image_url");
        if (!TextUtils.isEmpty(titleImageUrl)) {
            addCenterLogoByUrl(titleImageUrl);
        }else {
            if (!TextUtils.isEmpty(title)) {
                setCenterTitle(title);
            } else {
                setCenterTitle("");
            }
        }


        progressBar = (ProgressBar) findViewById(R.id.webview_loading_progressbar);
        pullRefreshWebView = (HBWebView) findViewById(R.id.activity_webview);
        videoContainer = findViewById(R.id.fl_video_container);
        webView = pullRefreshWebView.getRefreshableView();
        // Tags the WebView with its identity hash as a string so other code can tell instances
        // apart.
        webView.setTag(R.string.communication_web_id_key, String.valueOf(System.identityHashCode(webView)));
        webViewHelper = new WebViewHelper();
        webViewHelper.attach(webView);

        WebSettings settings = webView.getSettings();

        // Blocks file-URL pages from reading other files or origins and turns off password saving
        // before any page loads.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        // Exposes JsBridge to pages as the global minebex, which the scripts injected by
        // requestShareContent and onPageFinished call.
        webView.addJavascriptInterface(new JsBridge(), "minebex");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allows mixed http/https content in compatibility mode on API 21 and above.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Cuts any existing Hybrid marker and everything after it before appending, so the tag
            // appears once; "X Hybrid/1.0.1 A/1 (Android)" becomes "X " and then gets the current
            // app name and version appended.
            String ua = settings.getUserAgentString();
            if (!TextUtils.isEmpty(ua) && ua.contains(" Hybrid/1.0.1 ")) {
                ua = ua.substring(0, ua.indexOf("Hybrid/1.0.1 "));
            }

            ua += String.format(" Hybrid/1.0.1 %s/%s (Android)", AppConfig.appName, DeviceUtils.getVersionName(this));
            settings.setUserAgentString(ua);

        } catch (Exception e) {
            e.printStackTrace();
        }


        webView.setWebChromeClient(new MineBexWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // On platform versions below KitKat, drops these three JavaScript objects from the
        // WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        htmlData = intent.getStringExtra("html_data");
        // The refreshUnable extra turns off pull-down refresh.
        pullToRefreshDisabled = intent.getBooleanExtra("refreshUnable", false);
        pullRefreshWebView.setPullToRefreshEnabled(!pullToRefreshDisabled);
        pullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                try {
                    // Titles starting with http are skipped, and a center logo keeps priority over
                    // any title.
                    String title = webView.getTitle();
                    if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                        // 过滤掉以 http 开头的标题
                        if (mLogoView == null) {
                            setCenterTitle(title);
                        }
                    }

                    // Reloads the current URL with useCache true, which only adds the
                    // If-Modified-Since header built below.
                    webView.loadUrl(webView.getUrl(), buildRequestHeaders(webView.getUrl(), true));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

            }
        });
        shareImageGenerator = new AutumnImageRenderer(this);

        // Registers the WebView for long-press context menus.
        registerForContextMenu(webView);

        // Only a successful route skips loadCurrentUrl; an empty url finishes, and file URLs and
        // unrouted URLs load normally.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else if (url.startsWith("file://")) {
        } else if (HBRouter.open(this, url)) {//路由成功直接finish
            interceptToProcess = true;
            finish();
        } else {
            // Logs unrouted URLs that contain this marker.
            if (url.contains("beibeiapp_info")) {
                Log2.getLogger("webview").e("preload fail: " + url);
            }
        }

        if (!interceptToProcess) {
            loadCurrentUrl();
        }
        // Receives ShareEvent via onEventMainThread; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void handleBackPressed() {
        processBackPress();
    }

    @Override
    public final void requestShareContent() {
        // Sharing is refused while a page is loading, because the share config element may not
        // exist yet.
        if (pageLoading) {
            ToastUtil.showToast("网页加载中，请稍后再试");
            return;
        }
        // The hasMessages check stops a second injection while a request is pending; message 1000
        // is the fallback that shares with the current fields if the page does not answer within
        // 200 ms.
        if (!mNLHandler.hasMessages(1000)) {
            webView.loadUrl("javascript:var a = document.getElementById('app_share_conf'); if(a != null) minebex.setShareContent(a.value)");
            mNLHandler.sendMessageDelayed(mNLHandler.obtainMessage(1000), 200);
        }
    }

    // Returns a fresh map each call; an empty map means default loading.
    public static Map<String, String> buildRequestHeaders(String url, boolean useCache) {
        Map<String, String> headers = new HashMap<>();
        // A fixed date far in the past, sent when useCache is true, as the pull-down refresh and
        // reloadWithoutCache do.
        if (useCache) {
            headers.put("If-Modified-Since", "Sat, 29 Oct 1994 19:43:31 GMT");
        }

        Uri uri = Uri.parse(url);
        // Only hosts starting with one of the two prefixes get the extra headers from
        // WebSSR.setClientPipe; other hosts and host-less URLs get none.
        if (uri != null && !TextUtils.isEmpty(uri.getHost()) &&
                (uri.getHost().startsWith("m.shop.example") ||
                        uri.getHost().startsWith("local.shop.example"))) {
            WebSSR.setClientPipe(headers);
        }

        return headers;
    }

    @Override
    public void showLoading(String text) {
        // Shows the overlay with text; onPageStarted calls this with an empty string for URLs
        // containing bloading=1.
        TextView loadingText = (TextView) findViewById(R.id.web_text_loading);
        loadingText.setText(text);
        findViewById(R.id.web_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        TextView loadingText = (TextView) findViewById(R.id.web_text_loading);
        loadingText.setText("");
        findViewById(R.id.web_loading).setVisibility(View.GONE);
    }

    @Override
    public void disablePullToRefresh() {
        if (pullRefreshWebView != null) {
            // Sets the mode to DISABLED, a separate switch from setPullToRefreshEnabled in
            // onCreate.
            pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback) {
        // Stores the hybrid layer's callback; the image picker result later answers it.
        filePathCallback = callback;
        showImagePickerDialog(this);
    }

    @Override
    public void hybridRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public final void showImagePickerDialog(final AppCompatActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择图片");
        // Cancel answers both callback forms with null so the page's pending chooser is not left
        // waiting.
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop.onReceiveValue(null);
                    filePathCallbackLollipop = null;
                }
            }
        });
        // Item 0 hands off to CameraPermissionHelper; item 1 opens the gallery picker with request
        // code 200.
        builder.setItems(new String[]{"照相", "本地图库"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                CameraPermissionHelper.requestCamera(WebViewActivity.this, activity);
                                break;
                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                IntentLauncher.startActivityForResult(activity, intent, 200);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Not cancelable, so a back press or outside tap can't close the dialog without one of its
        // buttons or items.
        builder.setCancelable(false);
        builder.create().show();
    }

    // Points the camera at upload.jpg in the image cache through a provider Uri; the result comes
    // back as request 100 and is read from that file.
    final void openCamera(AppCompatActivity activity) {
        // 启动系统拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照
        Uri uri = CommonFileProvider.getFileUri(this, new File(Consts.IMAGE_CACHE_DIR, "upload.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//扩展内容，目标存储地址
        IntentLauncher.startActivityForResult(activity, intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Permission listeners get the result first, then CameraPermissionHelper gets it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listeners != null) {
            for (HybridListener listener : listeners) {
                if (listener instanceof HybridListener.PermissionListener) {
                    ((HybridListener.PermissionListener) listener).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
        CameraPermissionHelper.onRequestCameraResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Listeners see every result before the image-upload handling below, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, intent);
        if (listeners != null) {
            for (HybridListener listener : listeners) {
                if (listener instanceof HybridListener.ActivityResultListener) {
                    ((HybridListener.ActivityResultListener) listener).onActivityResult(requestCode, resultCode, intent);
                }
            }
        }

        if (RESULT_OK == resultCode) {
            // A gallery pick does not answer the callbacks yet; the picked image goes to
            // ImageCheckActivity and comes back as request 300.
            if (requestCode == 200) {// 从图库选择照片
                Intent checkIntent = new Intent(this, ImageCheckActivity.class);
                checkIntent.setData(Uri.parse(intent.getDataString()));
                IntentLauncher.startActivityWithHistoryForResult(this, checkIntent, 300);
            } else if (requestCode == 100 || requestCode == 300) {
                // 管理内部图片资源
                try {
                    String localPath = Consts.IMAGE_CACHE_DIR + "upload.jpg";
                    String compressPath;
                    boolean compressed;
                    // Request 300 compresses the returned image into upload.jpg; request 100
                    // compresses the camera's upload.jpg into upload2.jpg, so source and target
                    // differ.
                    if (requestCode == 300) {
                        compressed = ImageCompressor.compress(this, intent.getDataString(), localPath, true);
                        compressPath = localPath;
                    } else {
                        compressPath = Consts.IMAGE_CACHE_DIR + "upload2.jpg";
                        compressed = ImageCompressor.compress(this, localPath, compressPath, false);
                    }
                    // A failed compression gives null: the single-Uri callback then gets null and
                    // the array callback gets an empty array.
                    Uri uri = compressed ? Uri.fromFile(new File(compressPath)) : null;
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    }
                    if (filePathCallbackLollipop != null) {
                        if (uri != null) {
                            filePathCallbackLollipop.onReceiveValue(new Uri[]{uri});
                        } else {
                            filePathCallbackLollipop.onReceiveValue(new Uri[]{});
                        }
                        filePathCallbackLollipop = null;
                    }
                } catch (Exception e) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (filePathCallbackLollipop != null) {
                        filePathCallbackLollipop.onReceiveValue(null);
                        filePathCallbackLollipop = null;
                    }
                }

            }
        } else {
            // Any result other than RESULT_OK, such as the user backing out of the camera, answers
            // both callbacks with null.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
            }
        }
    }

    final void onUrlChanged(String url) {
        // Only URLs starting with http that differ from lastUrl count; onPageStarted and
        // shouldOverrideUrlLoading often report the same URL, and the second call is ignored.
        if (url.startsWith("http") && !TextUtils.equals(lastUrl, url)) {
            Map<String, String> extraParams = new HashMap<>();
            if (!TextUtils.isEmpty(lastUrl)) {
                try {
                    // If encoding fails the key is just left out of the map.
                    extraParams.put("last_url", URLEncoder.encode(lastUrl, "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            try {
                extraParams.put("url", URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
            // Tracking gets the new and previous URLs before lastUrl moves on.
            AnalyticsTracker.getInstance().trackUrlChange(url, lastUrl);
            lastUrl = url;
        }
    }

    // Returns true when the WebView must not load the URL itself.
    protected boolean interceptUrl(WebView webView, String url) {
        onUrlChanged(url);
        // Router targets are opened natively and never loaded in the page.
        if (HBRouter.open(this, url)) {
            return true;
        }
        // Only these six schemes load in the WebView; any other scheme, such as tel:, returns true
        // and is dropped.
        if (url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("ftp://") || url.startsWith("ftps://")
                || url.startsWith("file://") || url.startsWith("data://")) {
            return false;
        }
        return true;
    }

    protected void onPageFinishedInternal(WebView view, String url) {
        AnalyticsTracker.getInstance().trackPageFinished(url);
        // Ends any pull-down refresh animation on every finish.
        if (pullRefreshWebView != null) {
            pullRefreshWebView.onRefreshComplete();
        }
        // Three consecutive about:blank finishes without html data close the page; any other
        // finished URL resets the count.
        if ("about:blank".equals(url) && TextUtils.isEmpty(htmlData)) {
            blankPageCount++;
            if (blankPageCount >= 3) {
                blankPageCount = 0;
                webView.stopLoading();
                finish();
            }
        } else {
            blankPageCount = 0;
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 200 carries a progress value in arg1, as posted by shouldInterceptRequest.
        if (msg.what == 200) {
            try {
                setSupportProgress(msg.arg1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1000) {
            // The 200 ms share fallback fired because the page did not answer, so the dialog opens
            // with the current share fields.
            if (isFinishing())
                return;
            int caller = showShareDialog(this, sharePlatform);
            // A caller of 0 from showShareDialog shares nothing.
            if (caller != 0) {
                shareCurrentPage(caller);
            }
        } else if (msg.what == REFRESH_TIMEOUT) {
            // Three seconds after a start, a page still marked loading is treated as done so
            // sharing and refresh are no longer blocked.
            if (pageLoading) {
                pageLoading = false;
                if (pullRefreshWebView != null) {
                    pullRefreshWebView.onRefreshComplete();
                }
            }
        }
    }

    // region LifeCycle

    @Override
    public void onPause() {
        super.onPause();
        paused = true;

        try {
            // Looked up by reflection; if freeMemory is missing or fails, the exception is
            // ignored.
            Method freeMemory = WebView.class.getMethod("freeMemory");
            freeMemory.invoke(webView);
        } catch (Exception e) {
            // Do Nothing
        }

        if (webView != null) {
            webView.onPause();
            AnalyticsTracker.getInstance().trackPageLeave(webView.getUrl());
        }
    }

    private void loadCurrentUrl() {
        // Only null closes the page here; with html data present the url is not loaded at all.
        if (url == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(htmlData)) {
            // A null base URL loads the html with no origin of its own.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url, buildRequestHeaders(url, false));
        }
    }

    @Override
    public void onBackPressed() {
        // Close listeners are asked in insertion order, and the first one returning false cancels
        // the back press.
        if (listeners != null) {
            for (HybridListener listener : listeners) {
                if (listener instanceof HybridListener.CloseListener) {
                    if (!((HybridListener.CloseListener) listener).onClose(this)) {
                        return;
                    }
                }
            }
        }

        if (mBackToPrevious) {
            IntentLauncher.goBackToPrevious(this);
        } else {
            navigateBackOrFinish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            PageInfo info = PageInfoManager.getInstance().getPageInfo(this);
            if (info != null) {
                info.router = "bb/base/webview";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Resume listeners are notified before the WebView resumes and before the page-enter
        // tracking.
        if (listeners != null) {
            for (HybridListener listener : listeners) {
                if (listener instanceof HybridListener.ResumeListener) {
                    ((HybridListener.ResumeListener) listener).onResume(this);
                }
            }
        }
        if (webView != null) {
            webView.onResume();
            AnalyticsTracker.getInstance().trackPageEnter(webView.getUrl());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String dataUrl = intent.getStringExtra("url");
        String dataTitle = intent.getStringExtra("title");
        // Both a url and a title are needed to replace the page; otherwise the new intent is
        // ignored.
        if (!TextUtils.isEmpty(dataUrl) && !TextUtils.isEmpty(dataTitle)) {
            // History is cleared so back does not return to the previous content.
            webView.clearHistory();
            setCenterTitle(dataTitle);
            removeCenterLogo();
            url = HybridUrlUtils.convertUrl(dataUrl);
            loadCurrentUrl();
        }
    }

    @Override
    public void onDestroy() {
        // Deletes every file directly inside the image cache folder, including the upload images,
        // on a pool thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //清除缓存文件夹
                try {
                    File file = new File(Consts.IMAGE_CACHE_DIR);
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
        // The WebView reference is dropped here, so later code that reads webView must check for
        // null.
        webViewHelper.release();
        webViewHelper = null;
        webView = null;
        // Pending progress, share and timeout messages are removed so they can't run against the
        // destroyed page.
        mNLHandler.removeMessages(200);
        mNLHandler.removeMessages(1000);
        mNLHandler.removeMessages(REFRESH_TIMEOUT);
        // An unfinished user-info task is cancelled with interruption allowed.
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Destroy listeners run before the list is cleared, and the list is emptied before the
        // base class is destroyed.
        if (listeners != null) {
            for (HybridListener listener : listeners) {
                if (listener instanceof HybridListener.DestroyListener) {
                    ((HybridListener.DestroyListener) listener).onDestroy(this);
                }
            }
            listeners.clear();
        }

        super.onDestroy();
    }
    // endregion

    public void onEventMainThread(ShareEvent eventObj) {
        // Only status 0 counts as success; other statuses do nothing here.
        if (eventObj.status == 0) {
            //分享成功回调
            if (webView != null) {
                // After 100 ms, runs the page-supplied callback script if one was given with the
                // share content.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(shareCallback)) {
                            webView.loadUrl("javascript:" + shareCallback);
                        }
                    }
                }, 100);
            }
            //通知监听者分享成功
            if (listeners != null) {
                for (HybridListener listener : listeners) {
                    if (listener instanceof HybridListener.ShareSuccessListener) {
                        ((HybridListener.ShareSuccessListener) listener).shareSuccess(true);
                    }
                }
            }
        }
    }

    // Close listeners are asked newest first, the reverse of onBackPressed; any false stops the
    // back action.
    protected final void processBackPress() {
        if (listeners != null && !listeners.isEmpty()) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                HybridListener listener = listeners.get(i);
                if (listener instanceof HybridListener.CloseListener) {
                    if (!((HybridListener.CloseListener) listener).onClose(this)) {
                        return;
                    }
                }
            }
        }

        // mBackToPrevious from the base class returns to the previous screen instead of stepping
        // through web history.
        if (mBackToPrevious) {
            IntentLauncher.goBackToPrevious(this);
        } else {
            navigateBackOrFinish();
        }
    }

    private void navigateBackOrFinish() {
        // Steps back in web history while possible and only then closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            AnalyticsTracker.getInstance().trackPageEnter(webView.getUrl());
        } else {
            finish();
            AnalyticsTracker.getInstance().trackExit();
        }
    }

    // Connects WebView browser events to this activity's header, progress bar, file picker and
    // video container.
    class MineBexWebChromeClient extends WebChromeClient {
        private MineBexWebChromeClient() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the header only when there is no logo, the title does not
            // start with http, and no html data was loaded.
            if (mLogoView == null && title != null && !title.startsWith("http") && TextUtils.isEmpty(htmlData)) {
                setCenterTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar shows below 100 and hides at 100 or more; each update is applied first.
            if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Not an override of WebChromeClient; it has the signature the older single-Uri file
         * chooser uses and stores that callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            filePathCallback = uploadMsg;
            showImagePickerDialog(WebViewActivity.this);
        }

        public void openFileChooserAndroid5(ValueCallback<Uri[]> uploadMsg) {
            filePathCallbackLollipop = uploadMsg;
            showImagePickerDialog(WebViewActivity.this);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            // The capture argument is dropped and handled like the two-argument form.
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true takes on the duty of answering the callback, which the picker dialog
            // and onActivityResult do.
            openFileChooserAndroid5(filePathCallback);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Hides the top bar, moves the player view into the container and switches the window
            // to fullscreen flags.
            super.onShowCustomView(view, callback);
            if (mTopBar != null) {
                mTopBar.setVisibility(View.GONE);
            }
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//去掉非全屏的标志
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏的flag
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in reverse: shows the bar, empties the container and
            // restores the non-fullscreen flags.
            super.onHideCustomView();
            if (mTopBar != null) {
                mTopBar.setVisibility(View.VISIBLE);
            }
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉全屏的标志
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//设置非全屏的flag
        }
    }

    /* package */ static final class UserInfoFetchTask extends AsyncTask<Object, Object, MinebexUserInfo> {

        @Override
        protected final MinebexUserInfo doInBackground(Object... params) {
            return fetchUserInfo();
        }

        @Override
        protected final void onPostExecute(MinebexUserInfo userInfo) {
            if (userInfo != null) {
                AccountHelper.saveUserInfo(userInfo);
            }
        }

        /**
         * Any request failure is printed and gives null, which onPostExecute skips.
         */
        private static MinebexUserInfo fetchUserInfo() {
            try {
                return new GetUserInfoRequest().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Its methods are called from a JavaScript thread, so each one moves its work onto the UI
    // thread.
    protected final class JsBridge {
        @JavascriptInterface
        public final void setShareContent(final String shareJson) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Acts only while the 200 ms fallback is pending, so unsolicited or late calls
                    // are ignored.
                    if (activity().mNLHandler.hasMessages(1000)) {
                        if (activity().isFinishing())
                            return;
                        try {
                            JSONObject shareContent = new JSONObject(shareJson);
                            // Title, desc, image and url are required, and a missing one throws
                            // before the fallback is removed, so the dialog still opens with the
                            // old fields; platform and callback default to empty.
                            String title = shareContent.getString("title");
                            String desc = shareContent.getString("desc");
                            String icon = shareContent.getString("image");
                            String url = shareContent.getString("url");
                            String platform = shareContent.optString("platform");
                            String callback = shareContent.optString("callback");
                            // The fallback is removed before the fields are set, so the dialog is
                            // shown once, here.
                            activity().mNLHandler.removeMessages(1000);
                            activity().shareTitle = title;
                            activity().shareUrl = url;
                            activity().shareImageUrl = icon;
                            activity().shareDesc = desc;
                            activity().sharePlatform = platform;
                            activity().shareCallback = callback;
                            int caller = activity().showShareDialog(activity(), activity().sharePlatform);
                            if (caller != 0) {
                                activity().shareCurrentPage(caller);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public final void reloadWithoutCache() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity().webView.loadUrl(activity().webView.getUrl(), buildRequestHeaders(activity().webView.getUrl(), true));
                    } catch (Exception e) {
                        // Do Nothing
                    }
                }
            });
        }

        final WebViewActivity activity() {
            return WebViewActivity.this;
        }
    }

    // Handles navigation, offline resources, error tracking and load state for the WebView.
    class MyWebViewClient extends WebViewClient {
        /**
         * Keeps the start time for each URL passed to onPageStarted.
         */
        private HashMap<String, Long> pageStarted = new HashMap<>();

        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Handled URLs never load here; routed remembers the result for onPageFinished.
            boolean interceptToProcess = interceptUrl(view, url);
            if (interceptToProcess) {
                routed = true;
                if (taobaoPage) {
                    webView.stopLoading();
                    finish();
                }
                return true;
            }
            routed = false;
            // An http URL without this host fragment resets taobaoPage before the WebView loads
            // it.
            if (url != null && !url.contains("t.mall.example") && url.startsWith("http")) {
                taobaoPage = false;
            }
            AnalyticsTracker.getInstance().trackPageLeave(view.getUrl());
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The query is stripped only to look up the offline file; "a.js?v=1" is looked up as
            // "a.js", while the MIME type uses the full URL.
            if (disableCache == 0) { // 判断是否禁用缓存，禁用后不需要进入下面逻辑
                String finalUrl = url;
                /*加载离线包*/
                if (url.contains("?")) {
                    int index = url.indexOf("?");
                    finalUrl = url.substring(0, index);
                }
                finalUrl = HybridUrlUtils.getOfflineFilePath(finalUrl);
                // An empty path means no offline copy, so the request goes to the network.
                if (!TextUtils.isEmpty(finalUrl)) { //只处理静态的离线资源
                    String mimeType = HybridUrlUtils.getMimeType(url);
                    FileInputStream stream = FileUtils.openFileInputStream(finalUrl.replace("file://", ""));
                    WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", stream);
                    // Each offline hit posts message 200 with arg1 10000 after 300 ms, which
                    // handleMessage passes to setSupportProgress.
                    Message msg = Message.obtain();
                    msg.arg1 = 10000;
                    msg.what = 200;
                    mNLHandler.sendMessageDelayed(msg, 300);
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AnalyticsTracker.getInstance().trackError(failingUrl, errorCode, description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The resource-error getters need API 23, so older versions skip tracking, and any
            // throwable from tracking is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    AnalyticsTracker.getInstance().trackError(view.getUrl(), error.getErrorCode(), "https error " + error.getDescription());
                }catch (Throwable throwable){
                    //ignore
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    AnalyticsTracker.getInstance().trackError(view.getUrl(), errorResponse.getStatusCode(), "https error " + errorResponse.getReasonPhrase());
                }catch (Throwable throwable){
                    //ignore
                }
            }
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
            // The SSL error is reported to tracking whichever branch above handled it.
            try {
                AnalyticsTracker.getInstance().trackError(view.getUrl(), error.getPrimaryError(), "https error " + error.getUrl());
            }catch (Throwable throwable){
                //ignore
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStarted.put(url, System.currentTimeMillis());
            // URLs containing bloading=1 show the loading overlay with no text.
            if (url.contains("bloading=1")) {
                showLoading("");
            }
            // Reads lastUrl before onUrlChanged below updates it, so the flag reflects the
            // previous URL.
            if (lastUrl != null && lastUrl.contains("t.mall.example")) {
                taobaoPage = true;
            } else {
                taobaoPage = false;
            }

            AnalyticsTracker.getInstance().trackPageStart(url, loadStartTime);
            onUrlChanged(url);
            super.onPageStarted(view, url, favicon);
            // Each start posts its own timeout; a page still loading three seconds later gets
            // cleared by handleMessage.
            pageLoading = true;
            Message msg = Message.obtain();
            msg.what = REFRESH_TIMEOUT;
            mNLHandler.sendMessageDelayed(msg, 3000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageFinishedInternal(view, url);
            // Unless both taobaoPage and routed are set, checks for an empty body and asks the
            // bridge to reload without cache.
            if (!taobaoPage || !routed) {
                view.loadUrl("javascript:(function(){if(document.body.innerHTML.length == 0) {minebex.reloadWithoutCache();}})()");
            }
            // Cleared after the finish handling so requestShareContent is allowed again.
            pageLoading = false;
        }
    }

    @Override
    public Bitmap getShareBitmap() {
        // The share image comes from the renderer created in onCreate.
        return shareImageGenerator.getBitmap();
    }

    @Override
    public final boolean isShareEnabled() {
        return true;
    }
}
