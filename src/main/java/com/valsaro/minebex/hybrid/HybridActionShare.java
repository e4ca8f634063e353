/*
 * Turns a web page's share request into native sharing. doAction saves the JSON params and the
 * context, and may first render poster bitmaps from templates through WebBaseActivity: one poster,
 * or a chain of them for multi-save. doNext then checks the params and either shares at once to
 * the single listed platform or opens a ShareDialog whose click picks one. goShare decides what to
 * send for that platform (detail image, rendered bitmap, local file, base64 data, or per-channel
 * "platform_overrides") and hands it to ShareDispatcher or ShareLauncher. Timeline multi-image
 * sharing may ask for storage permission, then waits for both the image step (ShareCallback) and
 * template rendering (AutumnCallback), tracked by two flags, before saving the poster to external
 * storage.
 */
package com.valsaro.minebex.hybrid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbautumn.callback.AutumnImageCallback;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareEventListener;
import com.minebex.common.share.util.ShareLauncher;
import com.minebex.common.share.util.ShareSettings;
import com.minebex.common.share.util.ShareUtils;
import com.minebex.common.share.view.ShareDialog;
import com.minebex.common.share.view.listener.ShareDialogListener;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.share.BBShareInfo;
import com.torvilia.xretail.sdk.share.BBShareTargetHelper;
import com.torvilia.xretail.sdk.share.ShareDispatcher;
import com.torvilia.xretail.sdk.share.ShareManager;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.activity.WebBaseActivity;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.share.ShareProvider;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import permissions.dispatcher.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the close, permission and share-success listener interfaces so the hosting activity
 * can forward those events once doNext has registered this instance with addListener; results
 * reach the page through mCallback.
 */
public class HybridActionShare implements HybridAction, HybridListener.CloseListener, HybridListener.PermissionListener, HybridListener.ShareSuccessListener {
    /**
     * A new ShareManager is made on every doAction; here it is only used by onClose, which closes
     * it.
     */
    private ShareManager mShareHelper;

    /**
     * Divisor applied to the icon size from "bg_top_data" before dp conversion, e.g. an icon width
     * of 90 becomes 30 dp.
     */
    private static final int NET_IMAGE_SIZE_SCALE = 3;
    private static final int WAIT_AUTUMN_TIME = 600;

    /**
     * Set in doNext, not doAction, so a template_prepare call or an early return before doNext
     * leaves it unset and events then report nothing.
     */
    private HybridCallback mCallback;
    /**
     * Only set when the context is a WebBaseActivity; while it is null, no poster is rendered and
     * no getShareBitmap call is made.
     */
    private WebBaseActivity mWebBaseActivity;
    /**
     * True when "multi_images_callback" is "1" or "true"; gates the "multi_images_downloaded"
     * result sent from ShareCallback.onImagesReady.
     */
    boolean isMultiImagesCallback;
    /**
     * Raw "saveimage_channel" string, passed unchanged into the share content.
     */
    private String mSaveImageChannels;
    /**
     * Replaced by each showMultiImages call; AutumnCallback uses it to finish the timeline share
     * when rendering completes after the image step.
     */
    private ShareCallback mWxMultiImageShareCallBack;

    /* 分享渠道id */
    private String mPlatForm;

    /*公屏幕外截屏页面行为标志*/
    private boolean mAtmnRenderFinish;
    /**
     * Together with mAtmnRenderFinish this forms a join: whichever of render-done and images-done
     * comes second saves the poster and finishes the share. doAction clears both at the start of
     * each call.
     */
    private boolean mImagesDownloadFinish;

    /**
     * Only REQUEST_STORAGE is handled. On a grant it calls showMultiImages again with
     * "multi_images" reread from mParams, so mParams must still hold the request that asked for
     * the permission. Any other outcome shows the permission tip, whose buttons report through
     * PermissionCallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Null when doAction has never run on this instance.
        if (mWeakContext == null) {
            return;
        }

        // The activity may already have been collected.
        Context context = mWeakContext.get();
        if (context == null) {
            return;
        }
        PermissionCallback permissionCallback = new PermissionCallback();
        if (requestCode == REQUEST_STORAGE) {
            try {
                // For apps targeting below M the real permission state is checked instead of
                // grantResults; if it is missing, only the tip is shown.
                if (AppContext.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(context, PERMISSION_STORAGE)) {
                    ToastUtils.showPermissionTip((Activity) context, R.string.string_permission_external_storage, false, permissionCallback);
                    return;
                }
                // True when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    showMultiImages(context, getMultiImageUrls(), mParams.optString("multi_title"));
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale((Activity) context, PERMISSION_STORAGE)) {
                    ToastUtils.showPermissionTip((Activity) context, R.string.string_permission_external_storage, false, permissionCallback);
                } else {
                    ToastUtils.showPermissionTip((Activity) context, R.string.string_permission_external_storage, false, permissionCallback);
                }

            } catch (Exception e) {
                // Failures, including the Activity casts above, are reported to Bugly and not
                // rethrown.
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public boolean onClose(Activity activity) {
        // No-op when doAction never ran; always returns true.
        if (mShareHelper != null) {
            mShareHelper.close();
        }
        return true;
    }

    /**
     * Turns the permission tip's outcome into the result strings "permission_allowed" or
     * "permission_denied"; nothing is sent while mCallback is null.
     */
    final class PermissionCallback implements ToastUtils.ActionCallback {
        @Override
        public void onAllowed() {
            if (mCallback != null) {
                mCallback.actionDidFinish(null, "permission_allowed");
            }
        }

        @Override
        public void onDenied() {
            if (mCallback != null) {
                mCallback.actionDidFinish(null, "permission_denied");
            }
        }
    }

    /**
     * Request code shared by checkPermission and onRequestPermissionsResult; both must use this
     * value.
     */
    private static final int REQUEST_STORAGE = 1;
    /**
     * Read and write storage are always requested and checked as one pair.
     */
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * From "shareMultiImageToWX"; for "weixin" this skips normal sharing and hands multiImages to
     * BBShareTargetHelper.
     */
    private boolean isShareMultiImageToWX;
    /**
     * 多图分享开关
     */
    private boolean isMultiSave;
    /**
     * Only the string entries of "multiImages" (camel case); this is a different key from
     * "multi_images", which getMultiImageUrls reads. Rebuilt on every doNext.
     */
    private List<String> multiImages;
    /**
     * 多图分享生成海报数量
     */
    private int multiSaveTotal;
    /**
     * A weak reference does not keep the activity alive; several paths return quietly once it has
     * been cleared.
     */
    private WeakReference<Context> mWeakContext;
    /**
     * Reset on each doAction except template_prepare; multi-save rendering appends each poster
     * that renders, in template order, and the list is passed on as bitmapList.
     */
    private List<Bitmap> mBitmapList;
    /**
     * 暂存 JsonObject 给朋友圈多图处理逻辑
     */
    JSONObject mParams;
    /**
     * Picks ShareDispatcher instead of ShareLauncher in goShare.
     */
    private boolean isAlterWxId;

    @Override
    public void doAction(JSONObject params, final WebView webView, final Context context, final HybridCallback callback) {
        /*公屏幕外截屏页面行为标志*/
        mAtmnRenderFinish = false;
        // Clears the join flags so a render or image step left over from an earlier call cannot
        // complete this one.
        mImagesDownloadFinish = false;

        // Removes earlier registered instances of this class so activity events reach only the
        // instance that doNext registers next.
        if (context instanceof WebBaseActivity) {
            mWebBaseActivity = (WebBaseActivity) context;
            // 移除已注册的HybridActionShare监听
            mWebBaseActivity.removeAllSpecifyListener(HybridActionShare.class);
        }

        mShareHelper = new ShareManager(context);

        mParams = params;
        mWeakContext = new WeakReference<>(context);
        // 静默准备模板数据
        if (params.optBoolean("template_prepare")) {
            // Template-only preparation: renders with a null callback and returns before the
            // fields below are set, so the page gets no result and mBitmapList keeps its old
            // contents.
            startAutumn(params, webView, null);
            return;
        }

        isAlterWxId = params.optBoolean("isAlterWxId", false);
        isMultiSave = params.optBoolean("is_multi_save", false);
        mBitmapList = new ArrayList<>();

        // 先生成海报
        if (params.optBoolean("generate_autumn_poster")) {
            // Stays null when the context is not a BaseActivity; it is passed to
            // AutumnImageCallback as given.
            Handler handler = null;
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                handler = baseActivity.getHandler();
                // The loading dialog stays up until doNext dismisses it, or until the empty
                // template_list branch below does.
                baseActivity.showLoadingDialog();
            }

            // 多图分享生成海报
            if (isMultiSave) {
                JSONArray templateList = params.optJSONArray("template_list");
                // A missing or empty "template_list" ends with an invalid-param error, and no
                // poster is rendered.
                if (templateList == null || templateList.length() == 0) {
                    callback.actionDidFinish(HybridActionError.getInvalidParamError("template_list"), null);
                    if (context instanceof BaseActivity)
                        ((BaseActivity) context).dismissLoadingDialog();

                    return;
                }
                multiSaveTotal = templateList.length();
                // Starts the chain at index 0; each render callback starts the next one, and
                // doNext runs only after the last.
                createAutumnBitmap(params, webView, handler, callback, templateList, 0);
            } else {
                // Success and failure both continue to doNext, so a failed render still shares,
                // only without a new poster.
                startAutumn(params, webView, new AutumnImageCallback(handler) {
                    @Override
                    public void onSuccess() {
                        doNext(params, webView, context, callback);
                    }

                    @Override
                    public void onFailure() {
                        doNext(params, webView, context, callback);
                    }
                });
            }
        } else {
            doNext(params, webView, context, callback);
        }
    }

    /**
     * Runs after any poster rendering. It reads the share fields from params, checks the required
     * "image" and "platforms", then shares at once for one platform or builds and shows the
     * multi-platform dialog.
     */
    final void doNext(JSONObject params, WebView webView, Context context, HybridCallback callback) {
        if (context instanceof BaseActivity)
            ((BaseActivity) context).dismissLoadingDialog();

        // 朋友圈模板分享
        if (shareMultiPicToTimeLineScene(params)) {
            Handler handler = null;
            if (context instanceof BaseActivity)
                handler = ((BaseActivity) context).getHandler();

            // With all four timeline-template keys present, a second render starts here with
            // AutumnCallback, which joins with the image step in ShareCallback; this happens even
            // if doAction already rendered a poster.
            startAutumn(params, webView, new AutumnCallback(handler));
        }

        // Registers only while mCallback is still null, so an instance adds itself at most once;
        // this must come before mCallback is assigned on the next line.
        if (mCallback == null && context instanceof HybridWebCallback) {
            ((HybridWebCallback) context).addListener(this);
        }

        mCallback = callback;

        String title = params.optString("title");
        // The WebView title is used only when "title" is empty and a WebView exists; otherwise the
        // title stays as given, which may be empty.
        String defaultTitle = TextUtils.isEmpty(title) && webView != null ? webView.getTitle() : title;
        String descParam = params.optString("desc");
        // An empty "desc" falls back to the summary string resource.
        String desc = TextUtils.isEmpty(descParam) ? context.getString(R.string.summary) : descParam;

        // "image" is required even when a bitmap or detail image will be shared; it is also what a
        // forced link share uses.
        mImage = params.optString("image");
        if (TextUtils.isEmpty(mImage)) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("image"), null);
            return;
        }

        String url = params.optString("url");
        String miniProgramId = params.optString("mini_program_id");
        String miniProgramPath = params.optString("mini_program_path");
        // Falls back to the page URL when "url" is empty.
        if (TextUtils.isEmpty(url) && webView != null) {
            url = webView.getUrl();
        }

        String showToastStr = params.optString("showToast");
        // True when "showToast" is absent or exactly "true"; e.g. "false" or "1" give false.
        boolean showToast = TextUtils.isEmpty(showToastStr) || showToastStr.equals("true");

        String multiImagesCallback = params.optString("multi_images_callback");
        if (TextUtils.equals(multiImagesCallback, "1") || TextUtils.equals(multiImagesCallback, "true")) {
            isMultiImagesCallback = true;
        } else {
            isMultiImagesCallback = false;
        }
        mSaveImageChannels = params.optString("saveimage_channel");//图片保存渠道

        // "platforms" is required; a missing array ends with an invalid-param error.
        JSONArray platforms = params.optJSONArray("platforms");
        if (platforms == null) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("platforms"), null);
            return;
        }
        String platform = "";
        // Joins the entries with underscores, e.g. ["weixin","qq"] becomes "weixin_qq"; the result
        // is the platform key for a single entry and the dialog's channel list for several.
        for (int i = 0; i < platforms.length(); i++) {
            try {
                platform += platforms.getString(i);
                if (i < platforms.length() - 1) {
                    platform += "_";
                }
            } catch (JSONException e) {
            }
        }
        String base64Encoded = params.optString("image_base64_encoded");
        // Strips a data URI prefix, e.g. "data:image/png;base64,AAAA" becomes "AAAA"; only the
        // listed image subtypes are stripped.
        String base64 = !TextUtils.isEmpty(base64Encoded)
                ? base64Encoded.replaceAll("^data:image/(jpeg|jpg|png|gif|bmp|vnd.microsoft.icon);base64,", "") : "";
        String detail = params.optString("detail_image");//分享图片参数
        isShareMultiImageToWX = params.optBoolean("shareMultiImageToWX", false);
        JSONArray multiImageJSON = params.optJSONArray("multiImages");
        multiImages = new ArrayList<>();
        // Entries that are not strings are left out.
        if (multiImageJSON != null && multiImageJSON.length() > 0) {
            for (int i = 0; i < multiImageJSON.length(); i++) {
                if (multiImageJSON.opt(i) instanceof String)
                    multiImages.add(multiImageJSON.optString(i));
            }
        }
        // The WeChat multi-image mode needs at least one string entry in "multiImages".
        if (isShareMultiImageToWX && multiImages.isEmpty()) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("multiImages"), null);
            return;
        }
        // A single platform skips the dialog; mPlatForm is set here so shareSuccess can report it.
        if (platforms.length() == 1) {
            mPlatForm = platform;
            goShare(platform, context, detail, base64, desc, url, defaultTitle, showToast, miniProgramId, miniProgramPath, null);
        } else {//多渠道分享
            ShareDialog shareDialog = new ShareDialog();
            // Defaults to 4 per row when "line_num" is absent.
            shareDialog.lineNum = params.optInt("line_num", 4);

            // Null when bg_top_data has neither usable text nor a usable icon.
            shareDialog.topView = getCustomTipView(params.optJSONObject("bg_top_data"));

            String tip = params.optString("tip");
            JSONObject headTemplate = params.optJSONObject("head_template");
            JSONObject headTemplateData = params.optJSONObject("head_template_data");
            // A head template takes precedence over "tip"; without mWebBaseActivity no header is
            // added at all, even when "tip" is set.
            if (headTemplate != null && headTemplateData != null) {
                if (mWebBaseActivity != null) {
                    RelativeLayout rl = new RelativeLayout(context);
                    rl.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                    rl.setGravity(Gravity.CENTER_HORIZONTAL);
                    mWebBaseActivity.createAtmnView(rl, headTemplate, headTemplateData);
                    shareDialog.addHeader(rl);
                }
            } else if (!TextUtils.isEmpty(tip)) {//添加分享标题
                View childView = LayoutInflater.from(context)
                        .inflate(R.layout.compat_layout_invite_fans_share_title, null, false);
                TextView titleText = childView.findViewById(R.id.tv_tip);
                // Newlines become <br> before HTML parsing, so multi-line tips keep their breaks.
                titleText.setText(Html.fromHtml(parseContent(tip)));
                shareDialog.addHeader(childView);
            }

            /* 浮层头部 */
            JSONObject getMoneyHeader = params.optJSONObject("getMoneyHeader");
            String moneyHeaderTitle = getMoneyHeader == null ? null : getMoneyHeader.optString("title");
            String moneyHeaderContent = getMoneyHeader == null ? null : getMoneyHeader.optString("content");
            // The floating header is added only when both title and content are non-empty.
            if (getMoneyHeader != null && !TextUtils.isEmpty(moneyHeaderTitle) && !TextUtils.isEmpty(moneyHeaderContent)) {
                View moneyHeaderView = LayoutInflater.from(context).inflate(R.layout.xretail_sdk_share_floating_header, null, false);
                TextView shareHeaderTitle = moneyHeaderView.findViewById(R.id.tv_share_header_titile);
                TextView shareHeaderContent = moneyHeaderView.findViewById(R.id.tv_share_header_content);
                shareHeaderTitle.setText(Html.fromHtml(parseContent(moneyHeaderTitle)));
                shareHeaderContent.setText(Html.fromHtml(parseContent(moneyHeaderContent)));

                shareDialog.addHeader(moneyHeaderView);
            }

            // url is reassigned above, so it is not effectively final; this final copy lets the
            // anonymous listener capture it.
            final String shareUrl = url;
            ShareDialogListener listener = new ShareDialogListener() {
                @Override
                public void onShareDialogClick(int id) {
                    // 分享面板中被点击渠道的id
                    switch (id) {
                        case 2:
                            mPlatForm = "weixin";
                            break;
                        case 3:
                            mPlatForm = "timeline";
                            break;
                        case 5:
                            mPlatForm = "qq";
                            break;
                        case 1:
                            mPlatForm = "qzone";
                            break;
                        case 4:
                            mPlatForm = "weibo";
                            break;
                        case 6:
                            mPlatForm = "copy";
                            break;
                        case 11:
                            mPlatForm = "saveimage";
                            break;
                        case 9:
                            mPlatForm = "timeline";
                            break;
                    }
                    ShareEventListener eventListener = null;
                    // Only saveimage gets an event listener; it logs the "save_event_click" or
                    // "save_event_close" map from that channel's overrides, both under
                    // "event_click", and logs nothing when a map is absent or empty.
                    if (id == 11) {
                        final ShareOverrides saveImageOverrides = getOverridesModel("saveimage");
                        eventListener = new ShareEventListener() {
                            @Override
                            public void onEventClick() {
                                if (saveImageOverrides.saveEventClickKvs != null && !saveImageOverrides.saveEventClickKvs.isEmpty())
                                    AnalyseManager.getInstance().logEvent("event_click", saveImageOverrides.saveEventClickKvs);
                            }

                            @Override
                            public void onEventClose() {
                                if (saveImageOverrides.saveEventCloseKvs != null && !saveImageOverrides.saveEventCloseKvs.isEmpty())
                                    AnalyseManager.getInstance().logEvent("event_click", saveImageOverrides.saveEventCloseKvs);
                            }
                        };
                    }

                    goShare(mPlatForm, context, detail, base64, desc, shareUrl, defaultTitle, showToast, miniProgramId, miniProgramPath, eventListener);
                }

                @Override
                public void onShareDialogDismiss() {

                }
            };
            // The dialog builds its channels from the joined platform string.
            shareDialog.show(context, platform, listener);
        }
    }

    @SuppressLint("InflateParams")
    private View getSaveImageHeaderView(JSONObject params) {
        if (params == null) return null;

        String headerTitle = params.optString("template_list_title");

        Context context = mWeakContext.get();
        if (context == null) return null;
        FrameLayout wrap = new FrameLayout(context);
        wrap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        View content = LayoutInflater.from(context)
                .inflate(R.layout.compat_share_save_image_header_view, wrap, false);
        wrap.addView(content);

        TextView headerTitleView = content.findViewById(R.id.header_title);

        ViewHelper.setText(headerTitleView, headerTitle, View.GONE);

        return wrap;
    }

    /**
     * Builds the optional top view from "bg_top_data": text only, icon only or both. It returns
     * null when the text is empty and the icon is missing, has no url, or has a non-positive size.
     */
    @SuppressLint("InflateParams")
    private View getCustomTipView(JSONObject data) {
        if (data == null) return null;

        String text = data.optString("text");
        BaseIcon icon = JsonUtils.fromJson(data.optString("icon"), BaseIcon.class);
        if (TextUtils.isEmpty(text) && (icon == null || TextUtils.isEmpty(icon.url) || icon.height <= 0 || icon.width <= 0)) {
            // 当文字内容为空，且icon为空，则说明没有自定义顶部浮层
            return null;
        }

        Context context = mWeakContext.get();
        // Built views need a live context; a cleared reference gives no top view.
        if (context == null) return null;

        FrameLayout wrap = new FrameLayout(context);
        wrap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        View content = LayoutInflater.from(context)
                .inflate(R.layout.compat_share_custom_top_view, wrap, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
        // The content sits at the bottom of a full-size FrameLayout.
        wrap.addView(content);

        TextView headerTitleView = content.findViewById(R.id.out_header_tip_text);
        ImageView headerIconView = content.findViewById(R.id.out_header_tip_icon);

        if (!TextUtils.isEmpty(text)) {
            headerTitleView.setText(text);
            headerTitleView.setVisibility(View.VISIBLE);
        } else {
            headerTitleView.setText("");
            headerTitleView.setVisibility(View.GONE);
        }

        // The icon is sized from its declared dimensions, e.g. 90 by 60 becomes 30 by 20 dp, then
        // converted to pixels.
        if (icon != null && !TextUtils.isEmpty(icon.url) && icon.height > 0 && icon.width > 0) {
            headerIconView.getLayoutParams().height = DensityUtils.dpToPx((float) (icon.height / NET_IMAGE_SIZE_SCALE));
            headerIconView.getLayoutParams().width = DensityUtils.dpToPx((float) (icon.width / NET_IMAGE_SIZE_SCALE));
            ImageLoader.with(context).load(icon.url).into(headerIconView);
            headerIconView.setVisibility(View.VISIBLE);
        } else {
            headerIconView.setVisibility(View.GONE);
        }

        return wrap;
    }

    /**
     * Renders template_list one entry at a time through callbacks. The next render starts only
     * inside the previous callback, and success and failure both move on. With 3 templates,
     * indexes 0, 1 and 2 render, and at index 2, which equals 3 minus 1, doNext runs if the
     * context is still alive.
     */
    private void createAutumnBitmap(final JSONObject params,
                                    final WebView webView, final Handler handler,
                                    final HybridCallback callback,
                                    final JSONArray templateList, final int index) {
        HybridActionShare self = this;
        createAutumnFromModel(templateList.optJSONObject(index), params, webView, new AutumnImageCallback(handler) {
            @Override
            public void onSuccess() {
                if (mWebBaseActivity != null) {
                    // The bitmap is read right after each render; null results are skipped, so
                    // mBitmapList may hold fewer than multiSaveTotal bitmaps.
                    Bitmap bitmap = mWebBaseActivity.getShareBitmap(2);
                    if (bitmap != null)
                        mBitmapList.add(bitmap);
                }
                if (index == multiSaveTotal - 1) {
                    // 到最后一张
                    if (self.mWeakContext.get() != null) {
                        doNext(params, webView, self.mWeakContext.get(), callback);
                    }
                } else {
                    createAutumnBitmap(params, webView, handler, callback, templateList, index + 1);
                }
            }

            @Override
            public void onFailure() {
                if (index == multiSaveTotal - 1) {
                    // 到最后一张
                    if (self.mWeakContext.get() != null) {
                        doNext(params, webView, self.mWeakContext.get(), callback);
                    }
                } else {
                    createAutumnBitmap(params, webView, handler, callback, templateList, index + 1);
                }
            }
        });
    }

    private void createAutumnFromModel(JSONObject jsonObject, JSONObject params,
                                       WebView webView, AutumnImageCallback callback) {
        // Each template_list entry carries its own "template" and "template_data", while the QR
        // URLs still come from the top-level params.
        JSONObject jsAtmnTemplate = jsonObject.optJSONObject("template");
        JSONObject jsAtmnTemplateData = jsonObject.optJSONObject("template_data");

        handleAutumn(params, webView, callback, jsAtmnTemplate, jsAtmnTemplateData);
    }

    private void startAutumn(final JSONObject params, final WebView webView, AutumnImageCallback callback) {
        // Reads the template from the top-level params, unlike createAutumnFromModel.
        JSONObject jsAtmnTemplate = params.optJSONObject("template");
        JSONObject jsAtmnTemplateData = params.optJSONObject("template_data");

        handleAutumn(params, webView, callback, jsAtmnTemplate, jsAtmnTemplateData);
    }

    private void handleAutumn(JSONObject params, WebView webView, AutumnImageCallback callback, JSONObject atmnTemplate, JSONObject atmnTemplateData) {
        // 0 when "qr_image_size" is absent.
        final int qrSize = params.optInt("qr_image_size");
        String mQrUrl = params.optString("url");

        final ShareOverrides saveImageOverrides = getOverridesModel("saveimage");
        // Each channel's QR URL is taken from the first non-empty of its override url, the params
        // "url" and the page URL; e.g. with only "url" set, all three entries are equal.
        String mQrUrlSaveImage = !TextUtils.isEmpty(saveImageOverrides.url) ? saveImageOverrides.url : mQrUrl;
        if (TextUtils.isEmpty(mQrUrlSaveImage) && webView != null) {
            mQrUrlSaveImage = webView.getUrl();
        }

        final ShareOverrides timeLineOverrides = getOverridesModel("timeline");
        String mQrUrlTimeLine = !TextUtils.isEmpty(timeLineOverrides.url) ? timeLineOverrides.url : mQrUrl;
        if (TextUtils.isEmpty(mQrUrlTimeLine) && webView != null) {
            mQrUrlTimeLine = webView.getUrl();
        }

        final ShareOverrides weiXinOverrides = getOverridesModel("weixin");
        String mWxQrUrl = !TextUtils.isEmpty(weiXinOverrides.url) ? weiXinOverrides.url : mQrUrl;
        if (TextUtils.isEmpty(mWxQrUrl) && webView != null) {
            mWxQrUrl = webView.getUrl();
        }
        /**
         * 列表依次为 saveimage、timeline、weixin 渠道的分享url，如果渠道没有对应的链接则按照params的url走，如果params中的url没有，按照webView.getUrl走
         */
        List<String> mQrUrls = new ArrayList<>();
        mQrUrls.add(mQrUrlSaveImage);
        mQrUrls.add(mQrUrlTimeLine);
        mQrUrls.add(mWxQrUrl);

        // Without mWebBaseActivity nothing is rendered and the callback is never called.
        if (mWebBaseActivity != null) {
            mWebBaseActivity.createShareView(atmnTemplate, atmnTemplateData, mQrUrls, qrSize, callback);
        }
    }

    /**
     * The render half of the timeline multi-image join; it pairs with ShareCallback.onShare
     * through the two flags.
     */
    final class AutumnCallback extends AutumnImageCallback {

        public AutumnCallback(@Nullable Handler handler) {
            super(handler);
        }

        @Override
        public void onSuccess() {
            // Set first so an onShare arriving later sees that rendering is done.
            mAtmnRenderFinish = true;
            // If the image step already ran, this callback saves the poster into the shareData
            // kept by onShare and then finishes.
            if (mImagesDownloadFinish) {
                Bitmap bitmap = mWebBaseActivity.getShareBitmap(1);
                mWxMultiImageShareCallBack.saveAndAddImage(mWebBaseActivity, mWxMultiImageShareCallBack.shareData, bitmap);
                mWxMultiImageShareCallBack.onFinished();
            }
        }

        @Override
        public void onFailure() {
            // A failed render still counts as done, so a later onShare does not wait; the finish
            // here happens without a poster.
            mAtmnRenderFinish = true;
            if (mWxMultiImageShareCallBack != null) {
                mWxMultiImageShareCallBack.onFinished();
            }
        }
    }

    /**
     * Decodes the channel's "local_url" override only when the file exists; otherwise it returns
     * null.
     */
    private Bitmap loadBitmapForLocalUrl(String platform) {
        ShareOverrides shareOverrides = getOverridesModel(platform);
        final String localUrl = shareOverrides.localUrl;
        if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
            return BitmapFactory.decodeFile(localUrl);
        }
        return null;
    }

    /**
     * Picks the image for the platform in layers, where each later step can replace the earlier
     * ones: the platform branch, then the "image_base64_encoded" param, then the override
     * image_url, then the override base64, then force_link_share. It ends by building the content
     * and launching the share.
     */
    private void goShare(String platform, Context context, String detail_image, String base64, String desc,
                         String url, String defaultTitle, boolean showToast,
                         String miniProgramId, String miniProgramPath,
                         ShareEventListener onCloseListener) {
        if (TextUtils.equals(platform, "weixin")) {
            // Hands the URL list straight to BBShareTargetHelper and returns; none of the steps
            // below run.
            if (isShareMultiImageToWX) {
                BBShareInfo.ShareData shareData = new BBShareInfo.ShareData();
                shareData.mCustomShareDialog = true;
                shareData.mChannel = "weixin";
                shareData.imgs = multiImages;
                shareData.shareImmediately = true;

                Bundle bundle = new Bundle();
                bundle.putString("share_info", shareData.toJsonString());
                bundle.putString("analyse_prefix", "");
                BBShareTargetHelper.startShare(bundle);
                return;
            }

            // 微信小程序
            if (!TextUtils.isEmpty(miniProgramId) && !TextUtils.isEmpty(miniProgramPath)) {
                // Mini-program shares never send a bitmap; a detail image only replaces the image
                // URL.
                isShareBitmap = false;
                if (!TextUtils.isEmpty(detail_image)) {
                    mBitmap = null;
                    mImage = detail_image;
                }
            } else {
                // 非小程序
                if (!TextUtils.isEmpty(detail_image)) {
                    isShareBitmap = true;
                    mBitmap = null;
                    mImage = detail_image;
                } else {
                    // Without a detail image, the rendered bitmap is tried first and then the
                    // local file; isShareBitmap is set only when one of them is found.
                    if (mWebBaseActivity != null) {
                        mBitmap = mWebBaseActivity.getShareBitmap(2);
                    }

                    if (mBitmap == null) {
                        // 尝试从本地加载分享图
                        mBitmap = loadBitmapForLocalUrl(platform);
                    }
                    if (mBitmap != null)
                        isShareBitmap = true;
                }
            }
        } else if (TextUtils.equals(platform, "timeline")) {
            List<String> multiImageUrls = getMultiImageUrls();
            String multiTitle = mParams.optString("multi_title");
            if (!TextUtils.isEmpty(detail_image)) {
                isShareBitmap = true;
                mBitmap = null;
                mImage = detail_image;
            } else {
                // With multi images, the template scene first checks storage permission; both
                // paths return and the result comes from the multi-image flow, not the launcher
                // below.
                if (multiImageUrls.size() > 0) {
                    if (shareMultiPicToTimeLineScene(mParams)) {
                        checkPermission(context, multiImageUrls, multiTitle);
                        return;
                    }

                    showMultiImages(context, multiImageUrls, multiTitle);
                    return;
                }

                if (mWebBaseActivity != null) {
                    // Timeline uses the rendered bitmap with index 1, weixin uses index 2, and
                    // saveimage and miniprogram use index 0.
                    mBitmap = mWebBaseActivity.getShareBitmap(1);
                }
                if (mBitmap == null) {
                    // 尝试从本地加载分享图
                    mBitmap = loadBitmapForLocalUrl(platform);
                }

                if (mBitmap != null)
                    isShareBitmap = true;
            }
            // 朋友圈不带小程序信息
            miniProgramId = "";
            miniProgramPath = "";
        } else if (TextUtils.equals(platform, "saveimage")) {
            if (mWebBaseActivity != null) {
                mBitmap = mWebBaseActivity.getShareBitmap(0);
            }

            // 尝试从本地加载分享图
            if (mBitmap == null) {
                mBitmap = loadBitmapForLocalUrl(platform);
            }

            if (mBitmap != null) {
                isShareBitmap = true;
            }
        } else if (TextUtils.equals(platform, "miniprogram")) {
            // The bitmap is loaded but isShareBitmap stays false, and a detail image clears it
            // again.
            isShareBitmap = false;
            if (mWebBaseActivity != null) {
                mBitmap = mWebBaseActivity.getShareBitmap(0);
            }
            if (mBitmap == null) {
                // 尝试从本地加载分享图
                mBitmap = loadBitmapForLocalUrl(platform);
            }

            if (!TextUtils.isEmpty(detail_image)) {
                mBitmap = null;
                mImage = detail_image;
            }
        }

        // A decodable base64 param replaces whatever bitmap the platform branch chose; bad base64
        // or undecodable bytes are ignored.
        if (!TextUtils.isEmpty(base64)) {
            byte[] bitmapArray = null;
            try {
                bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            } catch (IllegalArgumentException ignored) {
            }
            if (bitmapArray != null) {
                mBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (mBitmap != null) {
                    isShareBitmap = true;
                }
            }
        }

        ShareOverrides overrides = getOverridesModel(platform);
        // An override image URL is sent as a shared image by URL: the bitmap is cleared while
        // isShareBitmap is true.
        if (!TextUtils.isEmpty(overrides.imageUrl)) {
            mImage = overrides.imageUrl;
            isShareBitmap = true;
            mBitmap = null;
        }
        if (!TextUtils.isEmpty(overrides.imageBase64)) {
            byte[] bitmapArray = null;
            try {
                bitmapArray = Base64.decode(overrides.imageBase64, Base64.DEFAULT);
            } catch (IllegalArgumentException ignored) {
            }
            if (bitmapArray != null) {
                mBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (mBitmap != null) {
                    isShareBitmap = true;
                }
            }
        }
        // Runs last, so it wins over everything above. For weixin it defaults to true in
        // getOverridesModel, so weixin sends a link with "image" unless its overrides set
        // force_link_share to false.
        if (overrides.forceLinkShare) {
            mImage = mParams.optString("image");
            isShareBitmap = false;
            mBitmap = null;
        }

        // Sets the static provider again on every share.
        ShareSettings.provider = new ShareProvider();
        // Both branches fill the same fields; a non-empty override title, desc or url wins over
        // the page value.
        if (isAlterWxId) {
            ShareContent shareContent = new ShareContent();
            shareContent.desc = TextUtils.isEmpty(overrides.desc) ? desc : overrides.desc;
            shareContent.url = TextUtils.isEmpty(overrides.url) ? url : overrides.url;
            shareContent.imageUrl = mImage;
            shareContent.title = TextUtils.isEmpty(overrides.title) ? defaultTitle : overrides.title;
            shareContent.showToast = showToast;
            shareContent.shareBitmap = isShareBitmap;
            shareContent.bitmap = mBitmap;
            shareContent.miniProgramId = miniProgramId;
            shareContent.miniProgramPath = miniProgramPath;
            shareContent.eventListener = onCloseListener;
            shareContent.saveImageChannels = mSaveImageChannels;
            shareContent.multiSave = isMultiSave;
            shareContent.bitmapList = mBitmapList;
            shareContent.params = mParams;
            ShareDispatcher dispatcher = new ShareDispatcher();
            dispatcher.setContent(shareContent);
            dispatcher.dispatch(context, platform, 0, overrides.kvs);
        } else {
            ShareLauncher.Builder builder = new ShareLauncher.Builder();
            builder.desc = TextUtils.isEmpty(overrides.desc) ? desc : overrides.desc;
            builder.url = TextUtils.isEmpty(overrides.url) ? url : overrides.url;
            builder.image = mImage;
            builder.title = TextUtils.isEmpty(overrides.title) ? defaultTitle : overrides.title;
            builder.showToast = showToast;
            builder.shareBitmap = isShareBitmap;
            builder.bitmap = mBitmap;
            builder.miniProgramId = miniProgramId;
            builder.miniProgramPath = miniProgramPath;
            builder.eventListener = onCloseListener;
            builder.saveImageChannels = mSaveImageChannels;
            builder.multiSave = isMultiSave;
            builder.bitmapList = mBitmapList;
            builder.params = mParams;
            // Needs the context to be an AppCompatActivity for this cast.
            builder.build().show((AppCompatActivity) context, platform, 0, overrides.kvs);
        }
    }

    /**
     * Instance-wide share state written by goShare; doNext first sets mImage from "image".
     */
    boolean isShareBitmap = false;
    String mImage;
    Bitmap mBitmap = null;

    @Override
    public void shareSuccess(boolean isSuccess) {
        if (mCallback != null && mPlatForm != null) {
            mCallback.actionDidFinish(null, mPlatForm);
        }
    }

    private void showMultiImages(final Context context, List<String> imageList, String multiTitle) {
        // Assigned before the empty check, so even an empty list replaces the previous callback.
        mWxMultiImageShareCallBack = new ShareCallback();

        ShareUtils.Callback callback = mWxMultiImageShareCallBack;
        if (imageList == null || imageList.isEmpty()) {
            return;
        }

        // 更新回调信息
        callback.context = context;
        callback.shareContent = new ShareContent();
        callback.shareContent.imageList = imageList;
        int size = imageList.size();
        // Calls the onShare override below directly with a fresh ShareContent holding the image
        // URLs.
        callback.onShare(context, callback.shareContent);
    }

    /**
     * 单独处理 朋友圈多图分享
     */
    final class ShareCallback extends ShareUtils.Callback {
        /**
         * Kept so AutumnCallback can add the poster when rendering finishes after this step.
         */
        ShareContent shareData;

        @Override
        public void onShare(Context context, ShareContent shareData) {
            // Outside the template scene it only finishes. Inside it, it marks the image step done
            // and returns while rendering is pending, leaving AutumnCallback to save and finish;
            // otherwise it saves the poster now.
            boolean hasUsedTimeLineTemplate = shareMultiPicToTimeLineScene(mParams);
            if (hasUsedTimeLineTemplate) {
                this.shareData = shareData;

                mImagesDownloadFinish = true;
                if (!mAtmnRenderFinish) return;

                Bitmap bitmap = mWebBaseActivity.getShareBitmap(1);
                saveAndAddImage(context, shareData, bitmap);
            }

            onFinished();
        }

        @Override
        public void onImagesReady() {
            // Sends "multi_images_downloaded" only when the page asked for it.
            if (isMultiImagesCallback && mCallback != null) {
                mCallback.actionDidFinish(null, "multi_images_downloaded");
            }
        }

        /**
         * Appends the saved file path; nothing is added when the bitmap is null or saving fails,
         * since both give an empty path.
         */
        final void saveAndAddImage(Context context, ShareContent shareData, Bitmap bitmap) {
            String path = saveBitmap2Local(context, bitmap);
            if (!TextUtils.isEmpty(path)) {
                shareData.imageList.add(path);
            }
        }
    }

    /**
     * Reads "multi_images" (snake case); it returns an empty list when the key is absent and skips
     * entries that getString rejects.
     */
    private List<String> getMultiImageUrls() {
        JSONArray multiUrlArray = mParams.optJSONArray("multi_images");
        List<String> list = new ArrayList<>();
        if (multiUrlArray == null) return list;
        for (int i = 0; i < multiUrlArray.length(); i++) {
            try {
                list.add(multiUrlArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Never returns null. With no matching "platform_overrides" entry, only forceLinkShare is set,
     * and it is true for "weixin" alone. Missing strings come back as empty from optString, so
     * callers test them with isEmpty. The kvs maps stay null when absent.
     */
    private ShareOverrides getOverridesModel(String channel) {
        ShareOverrides results = new ShareOverrides();
        results.forceLinkShare = TextUtils.equals(channel, "weixin");
        if (mParams == null || TextUtils.isEmpty(channel)) {
            return results;
        }

        JSONObject overrides = mParams.optJSONObject("platform_overrides");
        if (overrides == null) {
            return results;
        }

        JSONObject platform = overrides.optJSONObject(channel);
        if (platform == null) {
            return results;
        }

        String title = platform.optString("title");
        String desc = platform.optString("desc");
        String url = platform.optString("url");
        String localUrl = platform.optString("local_url");
        String imageUrl = platform.optString("image_url");
        String base64;

        base64 = platform.optString("image_base64_encoded");
        if (!TextUtils.isEmpty(base64)) {
            // The same data URI prefix strip as in doNext.
            base64 = base64.replaceAll("^data:image/(jpeg|jpg|png|gif|bmp|vnd.microsoft.icon);base64,", "");
        }

        // An explicit "force_link_share" value wins; otherwise weixin defaults to true and every
        // other channel to false.
        boolean forceLinkShare = platform.optBoolean("force_link_share", TextUtils.equals(channel, "weixin"));

        Map<String, Object> kvs = getStringObjectMap(platform, "kvs");
        Map<String, Object> saveEventClickKvs = getStringObjectMap(platform, "save_event_click");
        Map<String, Object> saveEventCloseKvs = getStringObjectMap(platform, "save_event_close");
        results = new ShareOverrides(title, desc, url, imageUrl, forceLinkShare, kvs, saveEventClickKvs, saveEventCloseKvs, base64, localUrl);

        return results;
    }

    /**
     * Per-channel values from "platform_overrides"; a default instance has all fields null except
     * forceLinkShare.
     */
    public static final class ShareOverrides {
        public final String title;
        public final String desc;
        public final String url;
        public final String imageUrl;
        public boolean forceLinkShare;
        public Map<String, Object> kvs;
        public Map<String, Object> saveEventClickKvs;
        public Map<String, Object> saveEventCloseKvs;
        public String imageBase64;
        public String localUrl;

        /**
         * The raw Map arguments are stored as they come.
         */
        public ShareOverrides(String title, String desc, String url, String imageUrl, boolean forceLinkShare, Map kvs, Map saveEventClickKvs, Map saveEventCloseKvs, String imageBase64, String localUrl) {
            this.title = title;
            this.desc = desc;
            this.url = url;
            this.imageUrl = imageUrl;
            this.forceLinkShare = forceLinkShare;
            this.kvs = kvs;
            this.saveEventClickKvs = saveEventClickKvs;
            this.saveEventCloseKvs = saveEventCloseKvs;
            this.imageBase64 = imageBase64;
            this.localUrl = localUrl;
        }

        public ShareOverrides() {
            super();
            title = null;
            desc = null;
            url = null;
            imageUrl = null;
            forceLinkShare = false;
            kvs = null;
            saveEventClickKvs = null;
            saveEventCloseKvs = null;
            imageBase64 = null;
            localUrl = null;
        }
    }

    /**
     * Copies one level of a nested JSON object into a map, e.g. {"kvs":{"a":1}} gives {a=1};
     * nested objects are kept as JSON values. It returns null when the key is missing or not an
     * object.
     */
    private Map<String, Object> getStringObjectMap(JSONObject params, String mapKey) {
        JSONObject objectMap;
        String key;
        Map<String, Object> map = null;
        objectMap = params.optJSONObject(mapKey);
        if (null != objectMap) {
            try {
                map = new HashMap<>();
                Iterator<String> keysIterator = objectMap.keys();
                while (keysIterator.hasNext()) {
                    key = keysIterator.next();
                    map.put(key, objectMap.opt(key));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        return map;
    }

    /**
     * Converts newlines to <br>, e.g. "a\nb" becomes "a<br>b"; null or empty input is returned
     * unchanged.
     */
    private String parseContent(String mContent) {
        if (!TextUtils.isEmpty(mContent)) {
            return mContent.replace("\n", "<br>");
        }
        return mContent;
    }

    /**
     * Requests permission only for an AppCompatActivity on API M or later; otherwise nothing
     * happens. After a grant, onRequestPermissionsResult rereads the images from mParams, not from
     * imageList.
     */
    private void checkPermission(Context context, List<String> imageList, String multiTitle) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_STORAGE)) {
            // 权限已经被授予，继续业务逻辑
            showMultiImages(context, imageList, multiTitle);
        } else {
            // 请求存储权限
            if (context instanceof AppCompatActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((AppCompatActivity) context).requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
            }
        }
    }

    /**
     * Checks only that the keys exist; their values may still be null or empty.
     */
    private boolean shareMultiPicToTimeLineScene(JSONObject params) {
        return params.has("multi_images")
                && params.has("template")
                && params.has("template_data")
                && params.has("share_link");
    }

    /**
     * Fixed when the instance is created; saved posters go to the Pictures folder of external
     * storage.
     */
    private String mRootPath = Environment.getExternalStorageDirectory() + "/Pictures";

    /**
     * Writes the bitmap as a JPEG at quality 100 under an MD5 of the current time in milliseconds,
     * then sends a media-scanner broadcast so galleries list the file. It returns the absolute
     * path, or "" for a null bitmap or a failed write; a failed write also recycles the bitmap.
     */
    private String saveBitmap2Local(Context context, Bitmap bitmap) {
        if (bitmap == null) return "";
        // 根据当前时间生成文件名
        String fileName = SecurityUtils.md5((System.currentTimeMillis() + "").getBytes()) + ".jpg";
        File file = new File(mRootPath, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            bitmap.recycle();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }

        return file.getAbsolutePath();
    }
}
