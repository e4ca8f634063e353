/*
 * Follows the same flow as WeChatChannel.share, but labels results "weixinminiprogram" and passes
 * scene 0 as a literal. sendToWeChat still chooses the mini program payload only when the content
 * carries both mini program fields.
 */
package com.minebex.common.share.channel;

import android.content.Context;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;

final class WeChatMiniProgramChannel extends WeChatChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        resultListener = listener;
        platform = "weixinminiprogram";
        this.content = content;
        ensureApi(context);
        if (api.isWXAppInstalled()) {
            sendToWeChat(content, 0);
        } else {
            ShareUtils.showToast(context, "您还没有安装微信");
            ShareUtils.reportShareResult(3, this.content, "WeChat");
        }
    }
}
