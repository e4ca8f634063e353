/*
 * Requests a WeChat subscribe-message authorization built from the content's scene, templateId and
 * reserved fields. It reuses WeChatChannel's API setup and response handling, and additionally
 * passes the raw response to responseListener.
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

public final class WeChatSubscribeChannel extends WeChatChannel {
    public WeChatResponseListener responseListener;

    @Override
    protected final void checkContent(ShareContent shareContent) throws IllegalArgumentException {
        // Replaces the inherited checks entirely: only templateId is required, so title, url or
        // image may be empty.
        if (TextUtils.isEmpty(shareContent.templateId)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Unlike WeChatChannel.share, this does not store the content, the listener snapshot or the
     * platform, so the inherited handleResponse runs with whatever those fields already hold.
     */
    @Override
    public final void share(Context context, ShareContent content) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = content.subscribeScene;
        req.templateID = content.templateId;
        req.reserved = content.reserved;
        ensureApi(context);
        if (!api.isWXAppInstalled()) {
            ShareUtils.showToast(context, "您还没有安装微信");
        } else {
            api.sendReq(req);
        }
    }

    @Override
    public final void handleResponse(Context context, BaseResp baseResp) {
        // The inherited toast and report run first, then the raw response goes to responseListener
        // if one is set.
        super.handleResponse(context, baseResp);
        if (responseListener != null) {
            responseListener.onResponse(baseResp);
        }
    }

    public interface WeChatResponseListener {
        public abstract void onResponse(BaseResp baseResp);
    }
}
