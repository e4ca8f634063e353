/*
 * Prepares images and videos for a custom share sheet, then handles the channel the user picks.
 * When the share data asks for the custom dialog, share() resets state and starts a chain of
 * asynchronous steps, each calling the next from its callback: templates are rendered and saved
 * one by one, then remote images are downloaded with a watermark, then videos, and finally
 * showShareDialog runs. Each finished file goes into savedFiles, which the channel handlers later
 * read to send, scan or paste. A loading dialog shows progress between steps, and static
 * timestamps log how long each step took.
 */
package com.torvilia.xretail.sdk.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.minebex.android.hbautumn.render.AutumnImageCallback;
import com.minebex.android.hbautumn.render.AutumnImageRenderer;
import com.minebex.common.share.util.ShareConfig;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.event.CodeEvent;
import com.torvilia.xretail.sdk.event.SaveToAlbumEvent;
import com.torvilia.xretail.sdk.event.ShareReadyEvent;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.android.hbaccessibilitywxshare.ShareOptions;
import com.valsaro.android.hbaccessibilitywxshare.WxShare;
import com.valsaro.android.hbaccessibilitywxshare.service.AccessibilityHelper;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.netlibrary.download.VideoDownloader;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.views.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShareManager extends ShareController {
    /**
     * Files ready to share, in the order they finished. The render, download and video steps fill
     * it, as does ShareFileCallback, and it is cleared at the start of each custom share.
     */
    public List<File> savedFiles = new ArrayList<>();
    private VideoDownloader videoDownloader;
    private VideoDownloader.DownloadCallback videoDownloadCallback;
    ShareChannelDialog shareDialog2;
    private LoadingDialog loadingDialog;
    private String loadingMessage;
    private CustomContentDialog tipDialog;
    /**
     * Number of files the current share expects (templates, plus images including the appended
     * file, plus videos); it is used only to format the progress text.
     */
    private int totalCount;
    /**
     * The appended share file after it has been moved into the pictures directory, or null when
     * there is none or the move failed. The WeChat-friend handler may drop it from savedFiles, and
     * showFloatDialog puts it back.
     */
    File savedImageFile;
    /**
     * Start of the share, used for the total-time log; static, so it is shared by all instances.
     */
    static long shareStartTime;
    /**
     * Time of the previous logTimeCost call, used to measure each step on its own.
     */
    static long lastLogTime;

    public ShareManager(Context context) {
        super(context);
    }

    @Override
    public final void share(final BBShareInfo.ShareData shareData) {
        // Only the custom-dialog path runs the render and download chain; otherwise the base
        // controller handles the share.
        if(shareData.mCustomShareDialog) { //配置好数据的情况下 使用hb分享组件自定义弹窗
            setShareData(shareData);
            // 清空已保存的
            savedFiles.clear();
            // Resetting these keeps files from an earlier share out of this share's dialog and
            // progress count.
            savedImageFile = null;

            int templateCount = shareData.mTemplateDataList == null ? 0 : shareData.mTemplateDataList.size();
            int shareImageCount = shareData.imgs == null ? 0 : shareData.imgs.size();
            // An appended local file is moved, not copied, into the pictures directory under a
            // name built from the current time passed through SecurityUtils.encode. The image
            // count is raised even when the move fails, so totalCount still includes the file.
            if (!TextUtils.isEmpty(shareData.appendShareFile)) {
                File file = new File(shareData.appendShareFile);
                String dir = ShareImageHelper.getPicturesDir();
                String name = SecurityUtils.encode((System.currentTimeMillis() + "").getBytes()) + ".jpg";
                savedImageFile = new File(dir, name);
                if (file.renameTo(savedImageFile)) {
                    savedFiles.add(savedImageFile);
                } else {
                    savedImageFile = null;
                }
                shareImageCount++;
            }
            int shareVideoCount = shareData.videos == null ? 0 : shareData.videos.size();
            // Reversing happens in place on the share data's list, so downloadImageAt(0) fetches
            // what was the last URL; e.g. [a, b, c] is downloaded as c, b, a.
            if (shareData.imgs != null) {
                Collections.reverse(shareData.imgs);//对图片进行倒序
            }
            // 总下载数 = 模板图片 + 远程图片（含追加图片）+ 视频
            totalCount = templateCount + shareImageCount + shareVideoCount;
            if(!TextUtils.isEmpty(shareData.toast)) {
                ToastUtil.showToast(shareData.toast);
            }
            //复制文案
            if (!TextUtils.isEmpty(this.shareData.needCopyText) ) {
                // The copy text goes to the clipboard before any rendering starts; brand shares
                // get a different toast wording.
                DensityUtils.copyText(activity, this.shareData.needCopyText, "");
                if (!this.shareData.isBrandShare) {
                    ToastUtil.showToast("文字已复制");
                } else {
                    ToastUtil.showToast("文案已复制");
                }
            }

            //点触图片
            renderTemplateAt(0);
        } else {
            super.share(shareData);
        }
    }

    @Override
    protected final View createDefaultHeader() {
        // Two share scenes get their own header layout; any other scene, or no scene at all, falls
        // back to the base header.
        if (shareData != null && !TextUtils.isEmpty(shareData.shareScene)) {
            String scene = shareData.shareScene;
            switch (scene) {
                case "store_feed":
                    return LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_store_feed_scene_header_share, null);
                case "store_auto_share":
                    return LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_store_feed_scene_header_auto_share, null);
                default:
                    return super.createDefaultHeader();
            }
        } else {
            return super.createDefaultHeader();
        }
    }

    /**
     * First step of the chain. It renders template index, saves the bitmap as a JPEG in the
     * pictures directory and recurses to index + 1 from the callback. Once index passes the end of
     * the list, or there is no list, it hands over to downloadImageAt(0). A failed render or save
     * is skipped, so savedFiles can end up with fewer files than totalCount.
     */
    private void renderTemplateAt(final int index) {
        updateLoadingProgress();
        if (shareData.mTemplateDataList == null || shareData.mTemplateDataList.size() <= index) {
            downloadImageAt(0);
            return;
        }

        JsonElement jsonElement = shareData.mTemplateDataList.get(index);
        renderTemplate(jsonElement, new AutumnImageCallback(activity.getHandler()) {
            @Override
            public void onSuccess() {
                logTimeCost("第" + index + "个图片生成耗时");
                // 渲染成功
                if (templateRenderer != null) {
                    Bitmap bitmap = templateRenderer.createBitmap();
                    String dir = ShareImageHelper.getPicturesDir();
                    String name = SecurityUtils.encode((System.currentTimeMillis() + "").getBytes()) + ".jpg";
                    File file = new File(dir, name);
                    // Only a bitmap that was actually written is recorded; the chain moves on
                    // either way.
                    if (ShareImageHelper.saveBitmap(activity, bitmap, file)) {
                        savedFiles.add(file);
                    }
                }
                logTimeCost("第" + index + "个图片保存耗时");
                // 渲染下一个
                renderTemplateAt(index + 1);
            }

            @Override
            public void onFailure() {
                // 渲染失败，忽略
                renderTemplateAt(index + 1);
            }
        });
    }

    /**
     * Hands one template's data to the shared renderer. With no share data it reports failure
     * through the callback at once, which lets the chain advance.
     */
    private boolean renderTemplate(JsonElement jsonElement, AutumnImageCallback callback) {
        if (shareData == null) {
            callback.onFailure();
            return false;
        }
        // An empty template name is replaced on the share data itself, so the default also applies
        // to the later templates of the same share.
        if (TextUtils.isEmpty(shareData.mTemplateName)) {
            shareData.mTemplateName = "no_template";
        }
        // The renderer is built lazily and reused for every template. Its callback is swapped on
        // each call, so only one render may be in flight at a time.
        if (templateRenderer == null && activity != null && shareConfig != null) {
            templateRenderer = new AutumnImageRenderer(activity, shareConfig);
        }
        if (templateRenderer != null) {
            templateRenderer.callback = callback;
            // Non-object data becomes an empty object. A primitive "link" field is read as a
            // string and passed separately: e.g. {"link":"x"} passes "x", while a missing or
            // non-primitive link passes "".
            JsonObject data = jsonElement != null && jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : new JsonObject();
            String link = "";
            if (data.has("link")) {
                JsonElement linkElement = data.get("link");
                if (linkElement != null && linkElement.isJsonPrimitive()) {
                    link = linkElement.getAsString();
                }
            }
            templateRenderer.render(shareData.mTemplateName, data, link, 120);
            return true;
        }
        return false;
    }

    /**
     * Second step: downloads image index, applies the share watermark, saves the result and
     * recurses. Past the end of imgs, or when the list is null or empty, it moves on to
     * downloadVideoAt(0). Failed downloads are skipped.
     */
    private void downloadImageAt(final int index) {
        updateLoadingProgress();
        if (shareData.imgs == null || shareData.imgs.isEmpty() || shareData.imgs.size() <= index) {
            downloadVideoAt(0);
            return;
        }

        String url = shareData.imgs.get(index);
        String dir = ShareImageHelper.getPicturesDir();
        // Prefixing the index keeps files distinct when two positions hold the same URL; e.g.
        // index 3 gives "3" followed by the name built from the URL.
        String fileName = index + ShareImageHelper.createImageFileName(url);
        final File file = new File(dir, fileName);
        ShareImageHelper.loadAndSaveWithWatermark(activity, url, shareData.waterMark, file, new ShareImageHelper.SaveCallback() {
            @Override
            public void onSuccess() {
                logTimeCost("第" + index + "个远程图片下载保存耗时");
                savedFiles.add(file);
                downloadImageAt(index + 1);
            }

            @Override
            public void onFailure() {
                // 失败，忽略
                downloadImageAt(index + 1);
            }
        });
    }

    /**
     * Last step: downloads video index into the camera directory and recurses. Past the end of
     * videos it toasts only when the extra bundle sets show_save_toast, then opens the share
     * dialog, which ends the chain.
     */
    private void downloadVideoAt(final int index) {
        updateLoadingProgress();
        if (shareData.videos == null || shareData.videos.isEmpty() || shareData.videos.size() <= index) {
            if (shareData.mExtraBundle != null && shareData.mExtraBundle.getBoolean("show_save_toast", false)) {
                ToastUtil.showToast("成功保存到相册");
            }
            showShareDialog();
            return;
        }

        String url = shareData.videos.get(index);
        final File file = new File(ShareImageHelper.getCameraDir(), ShareImageHelper.buildFileNameFromUrl(url));
        String out = file.getPath();
        // One downloader instance serves every video of this share and of later shares from the
        // same manager.
        if (videoDownloader == null) {
            videoDownloader = new VideoDownloader();
        }
        // 每个视频使用各自的回调，保证保存的是当前文件并继续下一个
        videoDownloadCallback = new VideoDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {
                savedFiles.add(file);
                downloadVideoAt(index + 1);
            }

            @Override
            public void onFailure() {
                downloadVideoAt(index + 1);
            }
        };
        videoDownloader.download(url, out, videoDownloadCallback);
    }

    /**
     * Calls the listener method for one channel name. Only weixin, timeline, saveimage, savevideo
     * and openwx are handled, so any other name, including copy, does nothing.
     */
    private static void dispatchChannel(String channel, ShareChannelDialog.ShareChannelListener listener) {
        final String l_s = "weixin";
        final String t_s = "timeline";
        final String sp_s = "saveimage";
        final String sv_s = "savevideo";
        final String o_s = "openwx";
        if (TextUtils.equals(channel, l_s)) {
            if (listener != null) {
                listener.onWeixinClick();
            }
        } else if (TextUtils.equals(channel, t_s)) {
            if (listener != null) {
                listener.onTimelineClick();
            }
        } else if (TextUtils.equals(channel, sp_s)) {
            if (listener != null) {
                listener.onSaveImageClick();
            }
        } else if (TextUtils.equals(channel, sv_s)) {
            if (listener != null) {
                listener.onSaveVideoClick();
            }
        } else if (TextUtils.equals(channel, o_s)) {
            if (listener != null) {
                listener.onOpenWeixinClick();
            }
        }
    }

    /**
     * A channel string is a list of names joined by underscores; e.g. "weixin" splits into one
     * part and "weixin_timeline" into two.
     */
    private static boolean isSingleChannel(String channel) {
        return channel.split("_").length == 1;
    }

    /**
     * Falls back to four channels when the share data names none.
     */
    private String getChannel() {
        if (!TextUtils.isEmpty(shareData.mChannel)) {
            return shareData.mChannel;
        }
        return "weixin_timeline_saveimage_copy";
    }

    /**
     * 上报分享弹窗曝光
     */
    private void reportShareExposure() {
        // The tracker takes a flat key, value, key, value list: the extra pairs come first, then
        // the event-name pair.
        LinkedList<Object> params = new LinkedList<>();
        if(shareData.mExtraKvs != null) {
            params.addAll(shareData.mExtraKvs);
        }
        params.add("e_name");
        params.add(pageName + "分享浮层曝光");
        AnalyticsTracker.trackFloatStart(params.toArray());
    }

    /**
     * Shows "current/total", where current is the number of saved files plus one; e.g. totalCount
     * 5 with 2 files saved shows "3/5". With at most one expected file, or once current would
     * exceed the total, it shows the generic loading text instead. Skipped items are never added
     * to savedFiles, so the number can lag behind the step that is actually running.
     */
    private void updateLoadingProgress() {
        // The activity's own loading dialog is closed before this manager's dialog is shown or
        // updated.
        activity.dismissLoadingDialog();
        int curCount = savedFiles.size() + 1;
        if (totalCount <= 1 || curCount > totalCount) {
            showLoading("加载中");
        } else if (totalCount > 1) {
            showLoading(curCount + "/" + totalCount);
        }
    }

    @Override
    public final void showLoading(String content) {
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, content);
                loadingMessage = content;
                // Cancelable, so the back key can dismiss it; a later progress update shows it
                // again through the hidden-dialog branch.
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            } else if (loadingDialog.isShowing()) {
                if (TextUtils.equals(content, loadingMessage)) {
                    return;
                }

                if (!TextUtils.isEmpty(content)) {
                    loadingMessage = content;
                    loadingDialog.setMessage(content);
                }
            } else {
                loadingMessage = content;
                loadingDialog.setMessage(content);
                loadingDialog.show();
            }
        }
    }

    @Override
    public final void dismissLoading() {
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * 通知系统媒体库扫描已保存的文件
     */
    final void showFloatDialog() {
        if (savedFiles.isEmpty()) {
            return;
        }

        // Puts the appended file back if the WeChat-friend handler removed it, so that it is still
        // scanned. When no file was saved, the method does nothing at all.
        if (savedImageFile != null && !savedFiles.contains(savedImageFile)) {
            savedFiles.add(savedImageFile);
        }
        // One scan broadcast per file makes the files visible in the gallery; the chain had
        // already written them to disk.
        for (File file : savedFiles) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 使用无障碍粘贴多个图片分享到朋友圈
     */
    final void shareImagesViaAccessibility() {
        // With files saved, it passes all of them plus the copy text to the accessibility-based
        // sharer and then posts CodeEvent(3); with none it does nothing.
        if (savedFiles.isEmpty()) {
            return;
        }

        ShareOptions shareOptions = new ShareOptions();
        if (!TextUtils.isEmpty(shareData.needCopyText)) {
            shareOptions.setText(shareData.needCopyText);
        }

        WxShare.share(activity, savedFiles.toArray(new File[0]), shareOptions);
        EventBus.getDefault().post(new CodeEvent(3));
    }

    /**
     * 显示转发朋友圈提示弹窗
     */
    final void showTimelineTipDialog() {
        AnalyticsTracker.trackEvent("float_start", new Object[]{"e_name", "转发至朋友圈提示框曝光", ""});
        // Built once and reused; each call only updates the tip text before showing the dialog.
        if (tipDialog == null) {
            tipDialog = new CustomContentDialog.Builder(activity)
                    .addMessage("转发朋友圈")
                    .addView(LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_dialog_images_saved, null))
                    .setLeftButton("取消")
                    .setRightButton("打开朋友圈", new CustomContentDialog.ButtonClickListener() {
                        @Override
                        public void onClicked(Dialog dialog, View button) {
                            AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "转发至朋友圈提示框-打开微信点击"});
                            // Opens the WeChat app with the app id from ShareConfig; the dialog is
                            // dismissed and the event posted whether or not the app opened.
                            IWXAPI mApi = WXAPIFactory.createWXAPI(AppContext.getApplication(),
                                    ShareConfig.getInstance().wxAppId);
                            if (!mApi.openWXApp()) {
                                ToastUtil.showToast("请确认微信已安装");
                            }
                            dialog.dismiss();
                            EventBus.getDefault().post(new CodeEvent(3));
                        }
                    })
                    .build();
        }

        TextView saveTipTextView = (TextView) tipDialog.findViewById(R.id.xretail_sdk_save_tip);
        // The tip wording is picked by share type in this order: material, rate, brand, then the
        // default product wording.
        if (shareData.isMaterialShare) {
            saveTipTextView.setText("打开朋友圈直接粘贴素材文案，选择图片上传即可发圈");
        } else if (shareData.isRateShare) {
            saveTipTextView.setText("打开朋友圈直接粘贴评价文案，选择图片上传即可发圈");
        } else if (shareData.isBrandShare) {
            saveTipTextView.setText("打开朋友圈直接粘贴活动描述，选择图片上传即可发圈");
        } else {
            saveTipTextView.setText("打开朋友圈直接粘贴商品描述，选择图片上传即可发圈");
        }
        tipDialog.show();
    }

    /**
     * 总耗时
     */
    private static void logTotalShareTime() {
        LogUtils.log("share_time_monitor: ", "总耗时-" + String.valueOf(System.currentTimeMillis() - shareStartTime));
    }

    /**
     * 每个步骤耗时
     *
     * @param message 本次步骤的耗时
     */
    public static void logTimeCost(String message) {
        // Logs the time since the previous call and restarts the clock; e.g. lastLogTime 1000 and
        // now 1350 logs message + "-350". Because the fields are static, calls from any instance
        // share one clock.
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.log("share_time_monitor: ", message + "-" + (currentTimeMillis - lastLogTime));
        lastLogTime = currentTimeMillis;
    }

    /**
     * 上报分享渠道点击
     */
    private void trackChannelClick(final String channel) {
        // Reported only when the share data opts into default analytics.
        if (shareData.useDefaultAnalyse) {
            String iid = "";
            if (shareData.mExtraBundle != null && shareData.mExtraBundle.getString("iids") != null) {
                iid = shareData.mExtraBundle.getString("iids");
            }
            // Builds a flat key/value list: the controller's analytics params, then the event
            // name, the channel label, result "1", the ids from the extra bundle's "iids" entry
            // ("" when absent), and finally the extra pairs.
            LinkedList params = new LinkedList();
            for (String key : analyticsParams.keySet()) {
                params.add(key);
                params.add(analyticsParams.get(key));
            }
            params.add("e_name");
            params.add(pageName + "调用分享组件");
            params.add("channel");
            params.add(channel);
            params.add("result");
            params.add("1");
            params.add("ids");
            params.add(iid);
            if (shareData.mExtraKvs != null) {
                params.addAll(shareData.mExtraKvs);
            }
            AnalyticsTracker.trackShare(params.toArray());
        }
    }

    private void openWeChat() {
        // Saved files are scanned first, so they appear in the gallery by the time WeChat opens.
        showFloatDialog();

        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getApplication(), ShareConfig.getInstance().wxAppId);
        if (!api.openWXApp()) {
            ToastUtil.showToast("请确认微信已安装");
        }
    }

    private void copyLink() {
        // Does nothing, not even a toast, when there is no link to copy.
        if (!TextUtils.isEmpty(shareData.mCopyLink)) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", shareData.mCopyLink));
            ToastUtil.showToast("复制成功");
        }
    }

    /**
     * Final step of the chain, and also the entry point from ShareFileCallback. ShareReadyEvent is
     * posted and loading is dismissed before the guard, so both happen even when no dialog can be
     * shown.
     */
    final void showShareDialog() {
        EventBus.getDefault().post(new ShareReadyEvent());
        dismissLoading();
        if (shareData == null || activity == null || activity.isFinishing()) {
            return;
        }

        // A new listener is built on every call, but the dialog only receives the one from its
        // first creation. The handlers read this manager's fields at click time, so they still see
        // the current share data and files.
        final ShareChannelDialog.ShareChannelListener listener = new ShareChannelDialog.ShareChannelListener() {
            @Override
            public void onWeixinClick() {
                trackChannelClick("微信好友");
                if (shareData.shareVideo) {
                    openWeChat();
                } else if (!savedFiles.isEmpty()) {
                    // When more than nine files are saved, the appended file is dropped from the
                    // list; showFloatDialog can add it back later.
                    if (savedFiles.size() > 9) {
                        savedFiles.remove(savedImageFile);
                    }
                    try {
                        //分享多张图片给微信好友
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        for (File file : savedFiles ) {
                            imageUris.add(Uri.fromFile(file));
                        }

                        // An explicit component targets WeChat's image-share screen with all
                        // images in one SEND_MULTIPLE intent. Any exception, such as the app being
                        // absent, ends in the install toast.
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        if (imageUris.size() != 0) {
                            intent.setComponent(comp);
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("请确认微信已安装");
                    }
                }
                // The sheet is dismissed and CodeEvent(2) is posted in every branch, even when
                // there was nothing to send.
                shareDialog2.dismiss();
                EventBus.getDefault().post(new CodeEvent(2));

            }

            @Override
            public void onTimelineClick() {
                trackChannelClick("朋友圈");
                showFloatDialog();
                ConfigManager configManager = ConfigManager.getInstance();
                // With no loaded config, the accessibility route is on by default.
                if (configManager.config != null ? configManager.config.openAccessibilityShare : true) {
                    // The opt-out flag is stored per account; e.g. user id 42 gives
                    // "accessibility_wx_share_ignore_42", while a logged-out user gets the key
                    // with an empty suffix.
                    String ignoreKey = String.format("accessibility_wx_share_ignore_%s", AccountHelper.isLogin() ? "" + AccountHelper.getAccount().mUId : "");
                    final boolean isIgnore = PreferenceUtils.getBoolean(activity, ignoreKey, false);
                    // There are three outcomes. If the service is already on, the files are shared
                    // right away. Otherwise, unless the user opted out, a prompt offers to enable
                    // the service. After an opt-out, only the manual tip dialog appears.
                    if (WxShare.isAccessibilityServiceEnabled(activity)) {
                        shareImagesViaAccessibility();
                    } else if (!isIgnore) {
                        View contentView = LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_dialog_accessibility, null);
                        final CheckBox ignoreCb = (CheckBox) contentView.findViewById(R.id.ignore_checkbox);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        new CustomContentDialog.Builder(activity)
                                .addMessage("开启【自动发圈】")
                                .addStyledMessage(14, 0xFF333333, 16, "前往[手机设置->辅助功能->无障碍->示例应用【自动发圈】]即可开启", Gravity.LEFT, false)
                                .addView(contentView, params)
                                .setLeftButton("关闭", new CustomContentDialog.ButtonClickListener() {
                                    @Override
                                    public void onClicked(Dialog dialog, View button) {
                                        //如果勾选了屏蔽，记住，下次分享不弹无障碍弹窗
                                        if (ignoreCb.isChecked()) {
                                            PreferenceUtils.putBoolean(activity, ignoreKey, true);
                                        }
                                        showTimelineTipDialog();
                                        dialog.dismiss();
                                    }
                                })
                                .setRightButton("立即开启", new CustomContentDialog.ButtonClickListener() {
                                    @Override
                                    public void onClicked(Dialog dialog, View button) {
                                        // Waits for the user to come back from settings; if the
                                        // service was not turned on, the prompt stays open.
                                        AccessibilityHelper.INSTANCE.openSettingsAndWait(activity, new AccessibilityHelper.OpenResultListener() {
                                            @Override
                                            public void onOpenResult(boolean open) {
                                                if (open) {
                                                    dialog.dismiss();
                                                    shareImagesViaAccessibility();
                                                }
                                            }
                                        });
                                    }
                                })
                                .setButtonPaddingTop(20)
                                .build()
                                .show();
                    } else {
                        showTimelineTipDialog();
                    }
                } else {
                    showTimelineTipDialog();
                }
                // The channel sheet closes right away, while any prompt or tip dialog stays on
                // screen.
                shareDialog2.dismiss();
            }

            @Override
            public void onSaveImageClick() {
                trackChannelClick("保存图片");
                // The chain already wrote the files, so saving here only triggers the media scan
                // before the toast and events.
                showFloatDialog();
                ToastUtil.showToast("成功保存到相册");
                shareDialog2.dismiss();

                EventBus.getDefault().post(new CodeEvent(11));
                EventBus.getDefault().post(new SaveToAlbumEvent());
            }

            @Override
            public void onSaveVideoClick() {
                trackChannelClick("保存视频");
                // Works the same as saving images; downloadVideoAt already wrote the videos to the
                // camera directory.
                showFloatDialog();
                ToastUtil.showToast("成功保存到相册");
                shareDialog2.dismiss();

                EventBus.getDefault().post(new CodeEvent(11));
                EventBus.getDefault().post(new SaveToAlbumEvent());
            }

            @Override
            public void onOpenWeixinClick() {
                trackChannelClick("打开微信");
                openWeChat();
                shareDialog2.dismiss();
                EventBus.getDefault().post(new CodeEvent(15));

            }

            @Override
            public void onCopyLinkClick() {
                trackChannelClick("复制链接");
                // copyLink silently skips when no link is set, but the sheet still closes and
                // CodeEvent(6) is posted.
                copyLink();
                shareDialog2.dismiss();
                EventBus.getDefault().post(new CodeEvent(6));

            }
        };
        // The dialog is built once per manager and keeps the listener it received at that point.
        if (shareDialog2 == null) {
            shareDialog2 = new ShareChannelDialog(activity);
            shareDialog2.listener = listener;
        }
        shareDialog2.setHeaderView(createHeaderView());
        String channel = getChannel();
        // 合并分享参数
        if (analyticsParams != null && shareData.kvs != null) {
            analyticsParams.putAll(shareData.kvs);
        }
        // A channel list containing openwx scans the saved files as soon as the sheet is ready.
        if (channel.contains("openwx")) { //针对多一个打开微信的模式
            showFloatDialog();
        }

        // A single channel with shareImmediately bypasses the sheet: its handler runs directly,
        // and showing the sheet, the timing logs and the exposure report are all skipped.
        if (isSingleChannel(channel) && shareData.shareImmediately) {
            dispatchChannel(channel, listener);
            return;
        }
        // setChannels rebuilds the items only when the channel string differs from the last one it
        // received.
        shareDialog2.setChannels(getChannel());
        shareDialog2.show();
        logTimeCost("弹框耗时");
        logTotalShareTime();
        reportShareExposure();
    }

    /**
     * Bottom sheet with fixed WeChat, timeline, save-image and cancel buttons from its layout,
     * plus a row of items built from a channel string. Every item click is forwarded to listener,
     * which may be null.
     */
    public static final class ShareChannelDialog extends Dialog {
        private String channelKey;
        interface ShareChannelListener {
            void onWeixinClick(); //微信好友

            void onTimelineClick(); //朋友圈

            void onSaveImageClick(); //保存图片

            void onSaveVideoClick(); //保存视频

            void onOpenWeixinClick(); //打开微信

            void onCopyLinkClick(); //复制链接

        }

        /**
         * Set by ShareManager right after construction; the click handlers check it for null.
         */
        ShareChannelListener listener;
        private View rootView;
        private Context context;

        private LinearLayout headerContainer;
        private LinearLayout platformContainer;

        private View weixinButton;
        private View timelineButton;
        private View saveImageButton;
        private View cancelButton;

        /**
         * Inflates the layout, wires the fixed buttons, and stretches the window to the screen
         * width at the bottom with the sheet animation.
         */
        public ShareChannelDialog(@NonNull Context context) {
            super(context, R.style.dialog_dim);
            this.context = context;
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.xretail_sdk_custom_share_dialog, null);
            headerContainer = this.rootView.findViewById(R.id.share_header);
            platformContainer = this.rootView.findViewById(R.id.platform_container);

            weixinButton = this.rootView.findViewById(R.id.share_weixin);
            timelineButton = this.rootView.findViewById(R.id.share_timeline);
            saveImageButton = this.rootView.findViewById(R.id.share_saveimage);
            cancelButton = this.rootView.findViewById(R.id.share_cancel);

            weixinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWeixinClick();
                    }
                }
            });
            timelineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTimelineClick();
                    }
                }
            });
            saveImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSaveImageClick();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            setContentView(this.rootView);

            if (getWindow() != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(getWindow().getAttributes());
                lp.width = DensityUtils.getScreenWidth(this.context);
                getWindow().setAttributes(lp);
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.WindowDialogAnimation);
            }
        }

        /**
         * Replaces any previous header; a null view leaves the current header in place.
         */
        public void setHeaderView(View view) {
            if (view != null && headerContainer != null) {
                headerContainer.removeAllViews();
                headerContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * Each known name becomes an item with a weight-1 spacer on both sides; e.g. "weixin_copy"
         * yields spacer, weixin, spacer, copy, spacer, which spreads the items evenly. Unknown
         * names add nothing. channelKey caches the last string, so an identical call keeps the
         * existing views.
         */
        public void setChannels(String channels) {
            if(TextUtils.equals(channelKey, channels)) {
                return;
            }
            platformContainer.removeAllViews();
            platformContainer.addView(createSpacer());
            String[] cs = channels.split("_");
            for (int i = 0; i < cs.length; i++) {
                String c = cs[i];

                View it = createChannelItem(c);
                if (it != null) {
                    platformContainer.addView(it);
                    platformContainer.addView(createSpacer());
                }

            }
            channelKey = channels;
        }

        /**
         * Zero size with weight 1, so the spacers share the leftover width equally.
         */
        private View createSpacer() {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            params.weight = 1;
            view.setLayoutParams(params);
            return view;
        }

        /**
         * Maps a channel name to its icon, label and listener call, and returns null for names it
         * does not know. saveimage and savevideo share an icon, as do weixin and openwx.
         */
        private View createChannelItem(String channel) {
            if(TextUtils.equals(channel, "weixin")) {
                return createItemView(R.drawable.ic_share_weixin, "微信好友", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onWeixinClick();
                        }
                    }
                });
            } else if(TextUtils.equals(channel, "timeline")) {
                return createItemView(R.drawable.ic_share_pengyouquan, "朋友圈", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTimelineClick();
                        }
                    }
                });
            } else if(TextUtils.equals(channel, "saveimage")) {
                return createItemView(R.drawable.ic_share_save_imge, "保存图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSaveImageClick();
                        }
                    }
                });
            } else if(TextUtils.equals(channel, "savevideo")) {
                return createItemView(R.drawable.ic_share_save_imge, "保存视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSaveVideoClick();
                        }
                    }
                });
            } else if(TextUtils.equals(channel, "openwx")) {
                return createItemView(R.drawable.ic_share_weixin, "打开微信", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOpenWeixinClick();
                        }
                    }
                });
            } else if(TextUtils.equals(channel, "copy")) {
                return createItemView(R.drawable.ic_share_copy, "复制链接", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCopyLinkClick();
                        }
                    }
                });
            }

            return null;
        }

        private View createItemView(@DrawableRes int iconId, String text, View.OnClickListener listener) {
            // Inflated against the container for its layout params but not attached; setChannels
            // adds it.
            View view = LayoutInflater.from(context).inflate(R.layout.xretail_sdk_custom_share_dialog_item, platformContainer, false);
            ImageView icon = (ImageView) view.findViewById(R.id.platform_icon);
            TextView t = (TextView) view.findViewById(R.id.platform_text);
            icon.setImageResource(iconId);
            t.setText(text);
            view.setOnClickListener(listener);
            return view;
        }
    }
}
