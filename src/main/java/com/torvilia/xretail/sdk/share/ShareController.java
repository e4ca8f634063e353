/*
 * Runs a share request end to end. `share` renders a mini-program image, then `loadTemplateImage`
 * renders one template image per image channel. `saveImages` copies text and saves images on a
 * background task, and `dispatchShare` then either shares on a single channel at once or opens a
 * channel-picker dialog whose clicks come back to `onShareDialogClick`. Each step starts the next
 * from its callback, and the loading dialog shown at the start is dismissed just before dispatch.
 * The steps share `shareData`, the two renderers, the `imageChannels` list that indexes the
 * template bitmaps, and the analytics map that every share call receives.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbautumn.render.AutumnImageCallback;
import com.minebex.android.hbautumn.render.AutumnImageRenderer;
import com.minebex.android.hbautumn.viewholder.AutumnViewHolder;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtil;
import com.minebex.common.share.view.ShareDialog;
import com.minebex.common.share.view.ShareDialogCallbacks.ShareDialogListener;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.event.CodeEvent;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享主流程控制
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ShareController implements ShareDialogListener {

    // Owning activity, used for the handler, the loading dialog, inflation and the share calls.
    // The constructor rejects any Context that is not a BaseActivity.
    public BaseActivity activity;

    // Prefix for the analytics "e_name" values. If it is never set, Java string concatenation puts
    // the word "null" in front of the event name.
    protected String pageName;

    /** 模板对应的config */
    protected AutumnHost shareConfig;

    // The current request, stored by setShareData. Later steps write to it: an empty mChannel is
    // filled from mPlatform, and empty template names become "no_template".
    protected BBShareInfo.ShareData shareData;
    /** 模板渲染 */
    protected AutumnImageRenderer templateRenderer;

    /** 浮层分享dialog */
    private ShareDialog shareDialog;
    /** 需要模板图片的渠道 */
    List<String> imageChannels;

    // Map handed to every share call. dispatchShare merges shareData.kvs into it and e_name is
    // rewritten on each step, so entries pile up across shares until the map is cleared or
    // replaced.
    protected Map<String, Object> analyticsParams = new HashMap<String, Object>();

    /** 浮层渲染 */
    private AutumnViewHolder headerRenderer;
    // Renderer for the mini-program template. It is created on the first share and reused by later
    // ones.
    private AutumnImageRenderer miniProgramRenderer;

    // Only the public constructor reaches this one, always with a null config, so a default host
    // is built from the context.
    private ShareController(Context context, AutumnHost shareConfig) {
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        } else {
            // Fails at construction rather than later, when activity-only calls such as getHandler
            // or showLoadingDialog would be made.
            throw new ClassCastException("Context must be BaseActivity");
        }
        this.shareConfig = shareConfig;
        if (this.shareConfig == null) {
            this.shareConfig = new AutumnHost.Builder().build(context);
        }
    }

    public ShareController(Context context) {
        this(context, null);
    }

    // Releases the host that both renderers and the header holder were built with, so call it only
    // once no further share will run.
    public final void close() {
        shareConfig.release();
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    // Starts the async chain. The loading dialog stays up until saveImages ends, or until an image
    // step stops because the activity is finishing.
    public void share(BBShareInfo.ShareData shareDataParam) {
        setShareData(shareDataParam);
        showLoading(activity.getString(R.string.loading_message));
        // Success and failure both go on to template rendering, so a failed mini-program image
        // only leaves that image out instead of stopping the share.
        AutumnImageCallback callback = new AutumnImageCallback(activity.getHandler()) {
            @Override
            public void onSuccess() {
                loadTemplateImage();
            }

            @Override
            public void onFailure() {
                // The failure toast is skipped when no mini-program template was asked for,
                // because the sentinel name is expected to fail.
                if (!"no_template".equals(shareData.mMiniProgramTemplateName)) {
                    ToastUtil.showToast("小程序图片加载失败");
                }
                loadTemplateImage();
            }
        };
        if (shareData == null) {
            callback.onFailure();
            return;
        }
        // An empty name becomes the sentinel "no_template", which the failure callback and
        // hasTemplateImage in onShareDialogClick check for.
        if (TextUtils.isEmpty(shareData.mMiniProgramTemplateName)) {
            shareData.mMiniProgramTemplateName = "no_template";
        }
        if (miniProgramRenderer == null && activity != null && shareConfig != null) {
            miniProgramRenderer = new AutumnImageRenderer(activity, shareConfig);
            miniProgramRenderer.callback = callback;
        }
        if (miniProgramRenderer != null) {
            // Template data is used only when it is a JSON object; otherwise an empty object is
            // rendered. No per-channel configs are passed here, unlike the template render.
            miniProgramRenderer.render(shareData.mMiniProgramTemplateName,
                    shareData.mMiniProgramTemplateData != null && shareData.mMiniProgramTemplateData.isJsonObject()
                            ? shareData.mMiniProgramTemplateData.getAsJsonObject() : new JsonObject(), new ArrayList<String>(), 120);
        }
    }

    /** 小程序图片处理完后渲染分享模板图 */
    private void loadTemplateImage() {
        // Both outcomes move on to saveImages only while the activity is alive. Otherwise the
        // chain ends here.
        AutumnImageCallback callback = new AutumnImageCallback(activity.getHandler()) {
            @Override
            public void onSuccess() {
                if (activity != null && !activity.isFinishing()) {
                    saveImages();
                }
            }

            @Override
            public void onFailure() {
                if (!"no_template".equals(shareData.mTemplateName)) {
                    ToastUtil.showToast("图片加载失败");
                }
                if (activity != null && !activity.isFinishing()) {
                    saveImages();
                }
            }
        };
        if (shareData == null) {
            callback.onFailure();
            return;
        }
        if (TextUtils.isEmpty(shareData.mTemplateName)) {
            shareData.mTemplateName = "no_template";
        }
        List<String> configs = new ArrayList<String>();
        // The list is reused and cleared on each render so that channels from an earlier share
        // cannot shift bitmap positions.
        if (imageChannels == null) {
            imageChannels = new ArrayList<String>();
        } else {
            imageChannels.clear();
        }
        // contains is a substring test on the whole underscore-joined channel string, not a match
        // against split entries.
        if (shareData.mChannel.contains("timeline")) {
            configs.add(shareData.getOverrideLink("timeline"));
            imageChannels.add("timeline");
        }
        if (shareData.mChannel.contains("saveimage")) {
            configs.add(shareData.getOverrideLink("saveimage"));
            imageChannels.add("saveimage");
        }
        if (shareData.mChannel.contains("openwx")) {
            configs.add(shareData.getOverrideLink("openwx"));
            imageChannels.add("openwx");
        }
        // configs and imageChannels grow in step, in the fixed order timeline, saveimage, openwx.
        // So imageChannels index i names bitmap i. Example: mChannel "weixin_openwx" gives
        // imageChannels ["openwx"] and one config, the openwx override link.
        if (templateRenderer == null && activity != null && shareConfig != null) {
            templateRenderer = new AutumnImageRenderer(activity, shareConfig);
            templateRenderer.callback = callback;
        }
        if (templateRenderer != null) {
            templateRenderer.render(shareData.mTemplateName,
                    shareData.mTemplateData != null && shareData.mTemplateData.isJsonObject()
                            ? shareData.mTemplateData.getAsJsonObject() : new JsonObject(), configs, 120);
        }
    }

    /** 复制文案并保存图片，完成后继续分享 */
    private void saveImages() {
        // The text goes to the clipboard before any image is saved, whether or not saving
        // succeeds.
        if (!TextUtils.isEmpty(shareData.needCopyText)) {
            DensityUtils.copyText(ShareController.this.activity, shareData.needCopyText, "");
        }
        ShareImageHelper.SaveCallback saver = new ShareImageHelper.SaveCallback() {

            @Override
            public void onSuccess() {
                dismissLoading();
                dispatchShare();
            }

            @Override
            public void onFailure() {
                ToastUtil.showToast("图片下载失败");
                dismissLoading();
                dispatchShare();
            }
        };
        // With an image list present, the openwx template bitmap and the image URLs are saved
        // together on the thread pool. Both callbacks then dismiss loading and dispatch, so a save
        // failure still leads to the share.
        if (shareData.imgs != null) {
            Bitmap bitmap = getChannelImage("openwx");
            // When there is neither a usable openwx bitmap nor any image URL, there is nothing to
            // save: show a toast and go straight on to dispatch.
            if ((bitmap == null || bitmap.isRecycled()) && (shareData.imgs == null || shareData.imgs.isEmpty())) {
                ToastUtil.showToast("暂无下载");
                dismissLoading();
                dispatchShare();
                return;
            }
            new ShareImageHelper.SaveImagesTask(activity, bitmap, shareData.imgs, saver).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            dismissLoading();
            dispatchShare();
        }
    }

    // The default channel is applied to the incoming object before it is stored, so later steps
    // read the filled-in mChannel.
    protected final void setShareData(BBShareInfo.ShareData shareData) {
        applyDefaultChannel(shareData);
        this.shareData = shareData;
    }

    private static void applyDefaultChannel(BBShareInfo.ShareData shareData) {
        if (!TextUtils.isEmpty(shareData.mChannel)) {
            return;
        }

        // Without an explicit channel list, the platform value is used as the channel string.
        shareData.mChannel = shareData.mPlatform;
    }

    protected final void dispatchShare() {
        if (analyticsParams != null && shareData.kvs != null) {
            analyticsParams.putAll(shareData.kvs);
        }
        // Channels are joined with underscores. Example: "weixin_qq" splits into 2 entries and
        // opens the dialog, while "qq" alone shares directly with id 5 unless alwaysPresent is
        // set.
        String[] channels = shareData.mChannel.split("_");
        // 单渠道且非永远模式时直接分享，否则展现浮层
        if (channels.length == 1) {
            if (shareData.alwaysPresent) {
                showFloatDialog();
                return;
            }
            // Maps the single channel name to the numeric id that onShareDialogClick and ShareUtil
            // work with.
            int channel;
            String curChannel = channels[0];
            if (TextUtils.equals(curChannel, "timeline")) {
                channel = 3;
            } else if (TextUtils.equals(curChannel, "weixin")) {
                channel = 2;
            } else if (TextUtils.equals(curChannel, "qzone")) {
                channel = 1;
            } else if (TextUtils.equals(curChannel, "qq")) {
                channel = 5;
            } else if (TextUtils.equals(curChannel, "weibo")) {
                channel = 4;
            } else if (TextUtils.equals(curChannel, "copy")) {
                channel = 6;
            } else if (TextUtils.equals(curChannel, "home")) {
                channel = 7;
            } else if (TextUtils.equals(curChannel, "sms")) {
                channel = 8;
            } else if (TextUtils.equals(curChannel, "erweima")) {
                channel = 13;
            } else if (TextUtils.equals(curChannel, "saveimage")) {
                channel = 11;
            } else if (TextUtils.equals(curChannel, "miniprogram")) {
                channel = 12;
            } else if (TextUtils.equals(curChannel, "openwx")) {
                channel = 15;
            } else {
                channel = -1;
            }
            // An unrecognised single channel gets -1, and then neither a share nor a dialog
            // follows.
            if (channel != -1) {
                onShareDialogClick(channel);
            }
        } else if (channels.length > 1) {
            showFloatDialog();
        }
    }

    // Dismissing loading here covers the alwaysPresent path. The dialog object is made once and
    // reused, but its header is rebuilt on every show.
    private void showFloatDialog() {
        dismissLoading();
        if (shareData == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
        }

        shareDialog.setHeaderView(createHeaderView());
        shareDialog.lineNum = shareData.mLineNum;
        shareDialog.show(activity, shareData.mChannel, this);
        // Logs the dialog exposure. onShareDialogClick later overwrites this e_name value.
        analyticsParams.put("e_name", pageName + "转发全场分享浮层曝光");
        AnalyseManager.getInstance().onEvent("float_start", analyticsParams);
    }

    /**
     * 创建浮层头部view
     */
    protected View createHeaderView() {
        // Three cases: a head template name is rendered through headerRenderer into a centred
        // RelativeLayout; a missing shareData or a shareScene equal to "" inflates the default
        // layout; anything else, including a null shareScene, calls the overridable
        // createDefaultHeader.
        View headerView;
        if (shareData != null && !TextUtils.isEmpty(shareData.mHeadTemplateName)) {
            // The holder is built once with shareConfig and reused across dialog shows.
            if (headerRenderer == null) {
                AutumnViewHolder.Builder builder = new AutumnViewHolder.Builder(activity);
                builder.host = shareConfig;
                headerRenderer = builder.build();
            }
            headerView = new RelativeLayout(activity);
            headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            ((RelativeLayout) headerView).setGravity(Gravity.CENTER_HORIZONTAL);

            headerRenderer.bind((RelativeLayout) headerView, shareData.mHeadTemplateData, shareData.mHeadTemplateName);
        } else if(shareData == null || "".equals(shareData.shareScene)) {
            headerView =  LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_default_header_share, null);
        } else {
            headerView = createDefaultHeader();
        }
        return headerView;
    }

    /**
     * 需要自定义头时可复写此方法
     *
     * @return header
     */
    protected View createDefaultHeader() {
        // By default this is the same layout as the fallback branch in createHeaderView;
        // subclasses override it to supply their own header.
        return LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_default_header_share, null);
    }

    protected Bitmap getChannelImage(String channel) {
        // Finds the channel's position in imageChannels and returns the template bitmap at that
        // index. Example: ["timeline","openwx"] with "openwx" returns getBitmapAt(1). It returns
        // null when the channel asked for no image or nothing was rendered.
        if (templateRenderer != null && imageChannels != null && !imageChannels.isEmpty()) {
            if (imageChannels.contains(channel)) {
                int position = imageChannels.indexOf(channel);
                return templateRenderer.getBitmapAt(position);
            }
        }
        return null;
    }

    @Override
    public void onShareDialogClick(int channelsIdFormate) {
        if (shareData == null || activity == null) {
            return;
        }

        int channelsId = channelsIdFormate; // 使用基础分享组件的渠道id
        // This name keys the override title, the override link and the channel image lookup.
        String channels = ShareUtil.getChannelName(channelsId);

        String shareMiniprogramId = "";
        String sharMiniprogramPath = "";
        if (channelsId == 2 || channelsId == 12) {
            shareMiniprogramId = shareData.mMiniprogramId;
        }
        if (channelsId == 2 || channelsId == 12) {
            sharMiniprogramPath = shareData.mMiniprogramPath;
        }

        // The CodeEvent with the channel id is posted before the share content is built.
        EventBus.getDefault().post(new CodeEvent(channelsId));
        int miniprogramType = 0;
        if (channelsId == 2) {
            miniprogramType = shareData.mMiniprogramType;
        }

        String imgUrl = "";
        // The mini-program bitmap takes priority. It is redrawn onto a white background before
        // being saved as JPEG under a timestamp name.
        if (miniProgramRenderer != null) {
            Bitmap bitmap = miniProgramRenderer.getBitmap();
            if (bitmap != null) {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                String path = Consts.SHARE_IMAGE_DIR + String.valueOf(System.currentTimeMillis());
                if (saveBitmap(newBitmap, new File(path))) {
                    imgUrl = path;
                }
            }
        }

        // The template bitmap is tried only when no mini-program image file was saved.
        if (TextUtils.isEmpty(imgUrl) && templateRenderer != null) {  // 模板生成的图片
            Bitmap bitmap = templateRenderer.getBitmap();
            if (bitmap != null) {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                String path = Consts.SHARE_IMAGE_DIR + String.valueOf(System.currentTimeMillis());
                if (saveBitmap(newBitmap, new File(path))) {
                    imgUrl = path;
                }
            }
        }

        // A saved image replaces the icon only if at least one template name is not the sentinel.
        // Example: both names "no_template" means mIcon is used.
        boolean hasTemplateImage = !("no_template".equals(shareData.mMiniProgramTemplateName) && "no_template".equals(shareData.mTemplateName))
                && !TextUtils.isEmpty(imgUrl); // 有模板且图片保存成功才使用模板图

        String title;
        // Channel 6 uses mCopyLink as the title and a single space as the link.
        if (channelsId == 6) {
            title = shareData.mCopyLink;
        } else {
            title = shareData.getOverrideTitle(channels);
        }
        // Any non-empty mini-program id replaces the title with miniProgramTitle, overriding the
        // channel-6 rule too.
        if (!TextUtils.isEmpty(shareMiniprogramId)) {
            title = shareData.miniProgramTitle;
        }

        String url;
        if (channelsId == 6) {
            url = " ";
        } else {
            url = shareData.getOverrideLink(channels);
        }

        analyticsParams.put("e_name", pageName + "调用分享组件");

        // The builder path passes values as they are, including an empty link or title and the
        // toast text used only for channel 6. The other path fills defaults for empty fields and
        // asks for a callback.
        if (shareData.isBaicangShare) {
            ShareUtil.ShareBuilder shareContentFactory = new ShareUtil.ShareBuilder();
            shareContentFactory.desc = shareData.mDesc;
            shareContentFactory.link = url;
            shareContentFactory.copyToast = channelsId == 6 ? "复制成功" : "";
            shareContentFactory.imageUrl = hasTemplateImage ? imgUrl : shareData.mIcon;
            shareContentFactory.title = title;
            shareContentFactory.bitmap = getChannelImage(channels);
            shareContentFactory.extraImage = null;
            shareContentFactory.miniProgramId = shareMiniprogramId;
            shareContentFactory.miniProgramPath = sharMiniprogramPath;
            shareContentFactory.miniProgramType = miniprogramType;
            shareContentFactory.linkShare = !shareData.mUseImgShare;
            shareContentFactory.saveImageChannels = shareData.mSaveimageChannels;
            shareContentFactory.build().share(activity, channelsId, 0, analyticsParams);
        } else {
            ShareContent shareContent = new ShareContent();
            shareContent.desc = TextUtils.isEmpty(shareData.mDesc) ? "" : shareData.mDesc;
            // An empty link is replaced by a fixed fallback link.
            shareContent.link = TextUtils.isEmpty(url) ? "http://m.shop.example" : url;
            shareContent.imageUrl = hasTemplateImage ? imgUrl : shareData.mIcon;
            shareContent.title = !TextUtils.isEmpty(title) ? title : "";
            shareContent.needCallback = true;
            shareContent.bitmap = getChannelImage(channels);
            shareContent.linkShare = !shareData.mUseImgShare;
            shareContent.miniProgramId = shareMiniprogramId;
            shareContent.miniProgramPath = sharMiniprogramPath;
            shareContent.saveImageChannels = shareData.mSaveimageChannels;
            ShareDispatcher shareDispatcher = new ShareDispatcher();
            shareDispatcher.shareContent = shareContent;
            shareDispatcher.share(activity, channelsId, 0, analyticsParams);
        }
    }

    // Dismissing the dialog triggers no cleanup, so the dialog, renderers and shareData stay in
    // place for reuse.
    @Override
    public void onShareDialogDismiss() {
    }

    // Stores the caller's map itself, so later puts and merges write into that caller-owned map.
    public final void setAnalyticsParams(Map analyticsParams) {
        this.analyticsParams = analyticsParams;
    }

    // Clears in place, which also empties any map a caller supplied earlier.
    public final void clearAnalyticsParams() {
        if (analyticsParams != null) {
            analyticsParams.clear();
        }
    }

    // The old map is emptied before the swap, so its previous owner sees it cleared.
    public final void resetAnalyticsParams(Map analyticsParams) {
        clearAnalyticsParams();
        this.analyticsParams = analyticsParams;
    }

    // Skipped while the activity is finishing, so no dialog is opened on a closing window.
    protected void showLoading(String message) {
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingDialog(message);
        }
    }

    public void dismissLoading() {
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }

    // Deletes any existing file, creates missing parent folders, and writes a JPEG at quality 98.
    // The stream is closed in finally, and true is returned only after that close; any exception
    // returns false.
    private static boolean saveBitmap(final Bitmap bitmap, File file) {
        /*保存bitmap为图片*/
        if (file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 98, out);
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
