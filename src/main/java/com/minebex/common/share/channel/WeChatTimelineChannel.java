package com.minebex.common.share.channel;

import android.content.Context;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/** Same as WeChatChannel.share, but sends to the WeChat timeline and reports as "timeline". */
final class WeChatTimelineChannel extends WeChatChannel {
    /** First WeChat version that can share to the timeline. */
    private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        resultListener = listener;
        platform = "timeline";
        this.content = content;
        ensureApi(context);
        if (!api.isWXAppInstalled()) {
            ShareUtils.showToast(context, "您还没有安装微信");
            ShareUtils.reportShareResult(3, this.content, "WeChat");
        } else if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_SDK_INT) {
            sendToWeChat(content, SendMessageToWX.Req.WXSceneTimeline);
        } else {
            ShareUtils.showToast(context, "您的微信不支持分享到朋友圈");
        }
    }
}
