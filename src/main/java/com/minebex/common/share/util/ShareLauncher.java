/*
 * Shares one ShareContent through one channel chosen by id. The share method writes the entry
 * point and extra values onto the content, asks ShareManager.createChannel for the id, and, when
 * that gives a channel, takes the one ShareManager.getChannel returns. It attaches a listener that
 * reports the outcome, resolves the content, and ends in run either at once or after loading
 * imageUrl into a bitmap for channels that need a picture. The nested Builder turns a web page's
 * share fields into a resolved content and a launcher for it.
 */
package com.minebex.common.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.channel.ShareChannel;
import com.minebex.common.share.channel.ShareManager;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Shares one content to one channel: the channel is made by {@link ShareManager}, its result is
 * reported ({@link ShareUtils#reportShareResult}), and a channel that needs a picture gets the
 * content's bitmap, or the image of imageUrl loaded first.
 */
public class ShareLauncher extends BaseShareDispatcher {
    /**
     * Read and written by share, by the image-load callback and by run. The callback reads this
     * field when the load returns, so a setContent made during a load changes which content gets
     * the bitmap and is sent.
     */
    private ShareContent content;

    public ShareLauncher(ShareContent content) {
        this.content = content;
    }

    @Override
    public void setContent(ShareContent content) {
        this.content = content;
    }

    /**
     * The platform is a String, so this calls the share overload of BaseShareDispatcher that takes
     * a name, not the int overload below; the activity goes in as the context.
     */
    public void show(AppCompatActivity activity, String platform, int entryPoint, Map kvs) {
        share(activity, platform, entryPoint, kvs);
    }

    /**
     * Returns with nothing done when content or context is null. Otherwise it changes the content
     * in place, so entryPoint and kvs stay on it for later shares of the same launcher.
     */
    @Override
    public void share(final Context context, int channelType, int entryPoint, Map kvs) {
        if (content == null || context == null) {
            return;
        }
        content.entryPoint = entryPoint;
        content.kvs = kvs;
        // The channel itself, not its checking decorator: a picture alone or a mini program card
        // comes without the link, title or description the decorator asks for.
        final ShareChannel channel = ShareManager.createChannel(channelType) != null ? ShareManager.getChannel() : null;
        // An id that gives no channel ends the share here, with no toast and no result report.
        if (channel == null) {
            return;
        }
        // true is reported as code 0 (success) and any false as code 2 (failed); the info string
        // is not passed on.
        channel.setResultListener(new ShareChannel.ShareResultListener() {
            @Override
            public void onResult(boolean isSuccess, String platform, ShareContent shared, String info) {
                ShareUtils.reportShareResult(isSuccess ? 0 : 2, shared, platform);
            }
        });
        // setContent may bring content that no builder resolved, so it is resolved here as well.
        content.resolve();
        // By the names in ShareUtils these ids are qzone 1, qq 5, copy 6, home 7, sms 8, saveimage
        // 11, subscribe 14 and openwx 15; any other id, such as 2 (weixin) or 3 (timeline), needs
        // a picture.
        boolean needsImage = !(channelType == 11 || channelType == 15 || channelType == 6 || channelType == 5
                || channelType == 1 || channelType == 7 || channelType == 8 || channelType == 14);
        // A load happens only when all four hold: the channel needs a picture, image is null,
        // imagePath is empty and imageUrl is set. With weixin and only an imageUrl, the image is
        // loaded first. With no imageUrl, the share goes ahead at once with no picture.
        if (!needsImage || content.image != null || !TextUtils.isEmpty(content.imagePath) || TextUtils.isEmpty(content.imageUrl)) {
            run(context, channel);
            return;
        }
        // The share continues in the loader's callbacks. A failed load shows the failure toast and
        // stops there: run is not called and no result is reported.
        ImageLoader.with(context).load(content.imageUrl).listener(new ImageLoadListener() {
            @Override
            public void onLoadStarted(View view) {
            }

            @Override
            public void onLoadFailed(View view, String url, String message) {
                ShareUtils.showToast(context, "分享失败");
            }

            @Override
            public void onLoadSuccessed(View view, String url, Object resource) {
                // A resource that is not a Bitmap leaves the image unset, but the share still
                // runs. A Bitmap is stored as image, which the check above reads, and as bitmap,
                // the field the builders fill.
                if (resource instanceof Bitmap) {
                    content.image = (Bitmap) resource;
                    content.bitmap = content.image;
                }
                run(context, channel);
            }
        }).fetch();
    }

    /**
     * Only exceptions thrown while channel.share runs are caught here. They become a failure toast
     * with no result report; any later outcome comes through the result listener.
     */
    private void run(Context context, ShareChannel channel) {
        try {
            channel.share(context, content);
        } catch (Exception e) {
            ShareUtils.showToast(context, "分享失败");
        }
    }

    /** The share of a web page's share action. */
    public static final class Builder {
        public String title;
        public String desc;
        public String url;
        public String image;
        public boolean showToast = true;
        public boolean shareBitmap;
        public Bitmap bitmap;
        public String miniProgramId;
        public String miniProgramPath;
        public ShareEventListener eventListener;
        public String saveImageChannels;
        public boolean multiSave;
        public List<Bitmap> bitmapList;
        public JSONObject params;

        /**
         * image becomes content.imageUrl, and url goes to content.url, not content.link. The
         * content is resolved before the launcher wraps it, and share resolves it again.
         */
        public ShareLauncher build() {
            ShareContent content = new ShareContent();
            content.title = title;
            content.desc = desc;
            content.url = url;
            content.imageUrl = image;
            content.showToast = showToast;
            content.shareBitmap = shareBitmap;
            // One flag drives two: shareBitmap true marks the content both as a bitmap share and
            // as image-only.
            content.shareImageOnly = shareBitmap;
            content.bitmap = bitmap;
            content.miniProgramId = miniProgramId;
            content.miniProgramPath = miniProgramPath;
            content.eventListener = eventListener;
            content.saveImageChannels = saveImageChannels;
            content.multiSave = multiSave;
            content.bitmapList = bitmapList;
            content.params = params;
            return new ShareLauncher(content.resolve());
        }
    }
}
