/*
 * Runs one share action for a chosen channel and records its analytics. shareToChannel gets a
 * handler from ShareManager, and for channels 2 and 3 swaps in a WeChat handler bound to the brand
 * app id. It loads the share image and hands the handler to ShareImageLoadListener, which does the
 * real share once the bitmap arrives. An instance carries state that ShareDialogListener,
 * ShareImageLoadListener and ShareSaveCallback read and change: shareParams, analyticsKvs,
 * channelName and shareTitle. shareParams must be set before shareToChannel runs, because it is
 * used without a null check.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.common.analyse.Analytics;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.channel.ShareChannel;
import com.minebex.common.share.channel.ShareManager;
import com.minebex.common.share.channel.WeChatChannel;
import com.minebex.common.share.event.ShareEvent;
import com.minebex.common.share.util.ShareChannelUtils;
import com.minebex.common.share.util.ShareUtils;
import com.minebex.common.share.view.ShareDialog;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class ShareComponent {
    /**
     * Used only to build the "e_name" value written into analyticsKvs, as moduleName followed by a
     * fixed suffix.
     */
    public String moduleName;// 组件名
    /**
     * May be null. When present it is changed in place by shareToChannel and ShareSaveCallback,
     * and it is sent as "kvs" in both analytics events.
     */
    public Map<String, Object> analyticsKvs;// 使用者注册的埋点参数

    /**
     * Starts empty and is overwritten on each shareToChannel call, even when no handler is found.
     */
    String channelName = "";
    /**
     * The share flow overwrites title, link, successTip, bitmap and imageSaved on this object.
     */
    public ShareContent shareParams;// 分享参数
    public ShareDialog shareDialog;
    /**
     * Used only for channel 6, where a non-empty value replaces shareParams.title.
     */
    public String shareTitle = "";

    // EventBus 订阅方法，无处理
    public void onEventMainThread(ShareEvent event) {
    }

    /**
     * Creates the WeChat API lazily with the brand app id from ConfigManager. Channel 2 uses this
     * class directly and keeps the inherited share; the subclasses call ensureApi before they
     * touch api.
     */
    public static class WxShareBase extends WeChatChannel {
        @Override
        public final void ensureApi(Context context) {
            // The API is created once per instance; later calls reuse it whatever context they
            // pass.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(context.getApplicationContext(), ConfigManager.getInstance().getShareBrandWxappid(), false);
                api.registerApp(ConfigManager.getInstance().getShareBrandWxappid());
            }
        }
    }

    /**
     * Handler for channel 3. It checks that WeChat is installed and recent enough, then delegates
     * to the inherited sendToWeChat.
     */
    public static final class WxTimelineShare extends WxShareBase {
        @Override
        public final void share(Context context, ShareContent shareContent) throws IllegalArgumentException {
            resultListener = listener;
            platform = "timeline";
            content = shareContent;
            ensureApi(context);

            // When WeChat is not installed it only shows a toast and returns, without notifying
            // any share result.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast(context, "您还没有安装微信");
                return;
            }

            // Compares the installed client's reported API level with a fixed minimum; older
            // clients get a toast instead of a share.
            if (api.getWXAppSupportAPI() >= 553779201) {
                sendToWeChat(shareContent, 1);
            } else {
                ToastUtil.showToast(context, "您的微信不支持分享到朋友圈");
            }
        }
    }

    /**
     * Builds and sends an image message itself instead of using sendToWeChat.
     */
    public static final class WxTimelineImageShare extends WxShareBase {

        @Override
        public final void share(Context context, ShareContent shareContent) throws IllegalArgumentException {
            resultListener = listener;
            platform = "timeline";
            content = shareContent;
            ensureApi(context);

            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast(context, "您还没有安装微信");
                return;
            }

            if (api.getWXAppSupportAPI() >= 553779201) {
                WXImageObject imgObj = new WXImageObject();
                // A non-empty imagePath wins; the bitmap bytes are used only when the path is
                // empty.
                if (!TextUtils.isEmpty(shareContent.imagePath)) {
                    imgObj.imagePath = shareContent.imagePath;
                } else {
                    imgObj.imageData = ShareUtils.bitmapToBytes(shareContent.bitmap);
                }
                WXMediaMessage msg = new WXMediaMessage(imgObj);
                // The thumbnail always comes from the bitmap, even when a path is used;
                // ShareImageLoadListener fills bitmap before share is called.
                msg.thumbData = ShareUtils.bitmapToThumbBytes(shareContent.bitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } else {
                ToastUtil.showToast(context, "您的微信不支持分享到朋友圈");
            }
        }
    }

    /**
     * Has no version check. A missing app gets a toast plus a share-result notification with code
     * 3.
     */
    public static final class WxMiniProgramShare extends WxShareBase {
        @Override
        public final void share(Context context, ShareContent shareContent) throws IllegalArgumentException {
            resultListener = listener;
            platform = "weixinminiprogram";
            content = shareContent;
            ensureApi(context);

            if (api.isWXAppInstalled()) {
                sendToWeChat(shareContent, 0);
            } else {
                ToastUtil.showToast(context, "您还没有安装微信");
                ShareUtils.notifyShareResult(3, content, "WeChat");
            }
        }
    }

    /**
     * The empty onEventMainThread gives the class a subscriber method, which EventBus 2 needs in
     * order to register it. The isRegistered guard stops a second registration of the same
     * instance.
     */
    public ShareComponent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called on a dialog click and again from ShareSaveCallback. If ShareManager returns no
     * handler for the channel, nothing is shared and no analytics are sent.
     */
    static void shareToChannel(ShareComponent shareComponent, Context context, int channel) {
        ShareChannel shareHandler = ShareManager.createChannel(channel);
        shareComponent.channelName = ShareChannelUtils.getChannelName(channel);

        // 特化
        if (shareHandler != null) {
            // Only channels 2 and 3 get replacement handlers; every other channel keeps the
            // handler from ShareManager.
            if (channel == 2) {
                shareHandler = new WxShareBase();
            } else if (channel == 3) {
                shareHandler = new WxTimelineShare();
            } else if (channel == 6) {
                // Example: shareTitle "" keeps the existing title, and "Sale" replaces it. The
                // link becomes a single space.
                shareComponent.shareParams.title = (TextUtils.isEmpty(shareComponent.shareTitle) ? shareComponent.shareParams.title : shareComponent.shareTitle);
                shareComponent.shareParams.link = " ";
                shareComponent.shareParams.successTip = "复制成功";
            }
            // 进度回调
            shareHandler.setProgressListener(new ShareSaveCallback(shareComponent));

            // 加载分享图片，加载完成后执行分享
            ImageRequest imageRequest = ImageLoader.with(context).load(shareComponent.shareParams.imageUrl);
            // The listener is attached before start so the load result reaches it. The share then
            // runs from that callback, so the analytics below do not wait for the share outcome.
            imageRequest.loadListener = new ShareImageLoadListener(shareComponent, context, shareHandler);
            imageRequest.start();

            // kvs points to the same map as analyticsKvs, so the "e_name" written below also shows
            // up in kvs.
            Map<String, Object> kvs = shareComponent.analyticsKvs;

            // Labels for the click event. Channel 7 maps to "", and channels with no entry give
            // null; both skip the click event.
            HashMap<Integer, String> channelMap = new HashMap<>();
            channelMap.put(1, "QQ空间");
            channelMap.put(2, "微信好友");
            channelMap.put(3, "朋友圈");
            channelMap.put(9, "朋友圈图片");
            channelMap.put(10, "朋友圈");
            channelMap.put(4, "新浪微博");
            channelMap.put(5, "QQ好友");
            channelMap.put(6, "复制信息");
            channelMap.put(7, "");
            channelMap.put(8, "短信");
            channelMap.put(13, "二维码");
            channelMap.put(11, "保存图片");
            channelMap.put(12, "小程序");
            channelMap.put(15, "打开微信");
            if (shareComponent.analyticsKvs != null) {
                // Overwrites any "e_name" the caller put in the map, on every call.
                shareComponent.analyticsKvs.put("e_name", shareComponent.moduleName + "调用分享组件");
            }
            // After the put above, a non-null kvs is never empty, so the size check adds nothing.
            // Example: channel 2 with kvs set sends the event; channel 7 or 14 does not.
            if (kvs != null && kvs.size() > 0 && (!TextUtils.isEmpty(channelMap.get(channel)))) {
                Map<String, Object> attr = new HashMap<>();

                // "router" is added only when a current page is being tracked.
                if (PageTracker.getInstance().currentPage != null) {
                    attr.put("router", PageTracker.getInstance().currentPage.router);
                }
                attr.put("e_name", "分享浮层");
                attr.put("title", channelMap.get(channel));
                attr.put("kvs", kvs);
                Analytics.getInstance().track("event_click", attr);
            }

            // "event_share" is sent on every call that has a handler, whether or not kvs exist.
            // "tab" and "url" are copied only when the page params have them.
            Map<String, Object> eventMap = new HashMap<>();
            if (PageTracker.getInstance().currentPage != null) {
                eventMap.put("router", PageTracker.getInstance().currentPage.router);
                Map<String, ?> map = PageTracker.getInstance().currentPage.getParams();
                if (map != null && map.get("tab") != null) {
                    eventMap.put("tab", map.get("tab"));
                }
                if (map != null && map.get("url") != null) {
                    eventMap.put("url", map.get("url"));
                }
            }

            String channelValue = ShareChannelUtils.getChannelName(channel);
            eventMap.put("e_name", "调用分享组件");
            // For channel 6 this records the single-space link set above.
            eventMap.put("share_link", shareComponent.shareParams.link);// 分享链接
            eventMap.put("channel", channelValue);
            if (kvs != null && !kvs.isEmpty()) {
                eventMap.put("kvs", kvs);
            }

            Analytics.getInstance().track("event_share", eventMap);
        }
    }
}
