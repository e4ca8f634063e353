/*
 * Shares to WeChat chat through the WeChat open SDK and handles its asynchronous replies. share
 * stores the content and a copy of the result listener, lazily creates and registers the API, then
 * builds one of three payloads in sendToWeChat. The WeChat reply later arrives in handleResponse,
 * which reads those saved fields to toast, report and notify. authorize reuses the same API for
 * login and posts the login outcome as a ShareLoginEvent on the default EventBus. Subclasses reuse
 * ensureApi, sendToWeChat and handleResponse with their own scene or platform name.
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.minebex.common.share.R;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.event.ShareLoginEvent;
import com.minebex.common.share.util.ShareConfig;
import com.minebex.common.share.util.ShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WeChatChannel extends ShareChannel {
    public static IWXAPI sWXApi;
    /**
     * Static, so it is shared by all instances: each share call overwrites it, and handleResponse
     * reports whichever name the last share set.
     */
    public static String platform = "weixin";
    protected IWXAPI api;
    protected ShareContent content;
    /**
     * Snapshot of listener taken in share; setting listener afterwards does not affect a share
     * that has already been sent.
     */
    protected ShareChannel.ShareResultListener resultListener;


    /**
     * 确定微信api不为null
     */
    protected void ensureApi(Context ctx) {
        // Created once per instance with the application context and registered with the
        // configured WeChat app id before first use.
        if (api == null) {
            ShareConfig config = ShareConfig.getInstance();
            api = WXAPIFactory.createWXAPI(ctx.getApplicationContext(), config.weChatAppId, false);
            api.registerApp(config.weChatAppId);
        }
    }

    @Override
    public void share(Context ctx, ShareContent content) throws IllegalArgumentException {
        resultListener = listener;
        platform = "weixin";
        this.content = content;
        ensureApi(ctx);

        // Without WeChat installed, a toast is shown and code 3 is reported; the result listener
        // is not called.
        if (api.isWXAppInstalled()) {
            sendToWeChat(content, SendMessageToWX.Req.WXSceneSession);
        } else {
            ShareUtils.showToast(ctx, "您还没有安装微信");
            ShareUtils.reportShareResult(3, this.content, "WeChat");
        }
    }

    public final void authorize(Context context) {
        ensureApi(context);
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The current time serves as the state value sent with the auth request.
            req.state = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        } else {
            ShareUtils.showToast(context, "您还没有安装微信");
            Bundle bundle = new Bundle();
            SendAuth.Resp resp = new SendAuth.Resp();
            // Integer.MIN_VALUE marks a synthetic failure, so login subscribers receive the same
            // ShareLoginEvent shape as for a real SendAuth reply.
            resp.errCode = Integer.MIN_VALUE;
            resp.toBundle(bundle);
            EventBus.getDefault().post(new ShareLoginEvent(2, bundle));
        }
    }

    protected final void sendToWeChat(ShareContent content, int scene) {
        // Payload choice: an image only when shareImageOnly is set. Otherwise a mini program when
        // both miniProgramUserName and miniProgramPath are non-empty, and a webpage card in every
        // other case. content.image supplies the thumbnail in all three payloads.
        if (content.shareImageOnly) {
            WXImageObject imageObject = new WXImageObject();
            WXMediaMessage imageMessage;
            // A non-empty imagePath is sent as a file path; otherwise the bitmap itself is
            // converted to bytes.
            if (!TextUtils.isEmpty(content.imagePath)) {
                imageObject.imagePath = content.imagePath;
                imageMessage = new WXMediaMessage(imageObject); //微信消息实体
                imageMessage.thumbData = ShareUtils.bitmapToThumb(content.image); //缩略图数据
            } else {
                imageObject.imageData = ShareUtils.bitmapToBytes(content.image); //图片数据
                imageMessage = new WXMediaMessage(imageObject); //微信消息实体
                imageMessage.thumbData = ShareUtils.bitmapToThumb(content.image); //缩略图数据
            }

            // Unlike the other two payloads, no transaction is set here.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = imageMessage;
            req.scene = scene;
            api.sendReq(req);
            return;
        }
        if (!TextUtils.isEmpty(content.miniProgramUserName) && !TextUtils.isEmpty(content.miniProgramPath)) {
            WXMiniProgramObject miniObject = new WXMiniProgramObject();
            miniObject.webpageUrl = content.url;
            miniObject.userName = content.miniProgramUserName;
            miniObject.path = content.miniProgramPath;
            miniObject.miniprogramType = content.miniProgramType;
            miniObject.withShareTicket = true;
            WXMediaMessage miniMessage = new WXMediaMessage(miniObject);
            miniMessage.title = content.title;
            miniMessage.description = content.description;
            // Mini program cards use their own thumbnail conversion.
            miniMessage.thumbData = ShareUtils.bitmapToMiniProgramThumb(content.image);
            SendMessageToWX.Req miniReq = new SendMessageToWX.Req();
            miniReq.transaction = String.valueOf(System.currentTimeMillis());
            miniReq.message = miniMessage;
            miniReq.scene = scene;
            api.sendReq(miniReq);
        } else {
            WXWebpageObject wXWebObj = new WXWebpageObject();
            wXWebObj.webpageUrl = content.url;
            WXMediaMessage webMessage = new WXMediaMessage(wXWebObj);
            webMessage.title = content.title;
            webMessage.description = content.description;
            webMessage.thumbData = ShareUtils.bitmapToThumb(content.image);
            SendMessageToWX.Req webReq = new SendMessageToWX.Req();
            webReq.transaction = String.valueOf(System.currentTimeMillis());
            webReq.message = webMessage;
            webReq.scene = scene;
            api.sendReq(webReq);
        }
    }

    @Override
    protected void checkContent(ShareContent shareContent) throws IllegalArgumentException {
        // Extends the base rule: a bitmap image is required because every payload builds a
        // thumbnail from it.
        super.checkContent(shareContent);
        if (shareContent.image == null) {
            throw new IllegalArgumentException();
        }
    }

    public void handleResponse(Context context, BaseResp resp) {
        // Login replies are forwarded as a ShareLoginEvent carrying the response bundle; they
        // produce no toast and no share report.
        if (resp instanceof SendAuth.Resp) {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            EventBus.getDefault().post(new ShareLoginEvent(2, bundle));
            return;
        }

        int resId;
        // ERR_OK reports 0 and notifies success. User cancel reports 1 with no listener call.
        // ERR_AUTH_DENIED and every other code report 2 and notify failure, each with a different
        // toast and info. The position of the default label has no effect on matching.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resId = R.string.share_tip_success;
                ShareUtils.reportShareResult(0, this.content, "WeChat");
                ShareUtils.showToast(context, resId);
                if (resultListener != null) {
                    resultListener.onResult(true, platform, this.content, null);
                    // Returning here has the same effect as breaking, since nothing follows the
                    // switch.
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resId = R.string.share_tip_cancel;
                ShareUtils.reportShareResult(1, this.content, "WeChat");
                ShareUtils.showToast(context, resId);
                break;
            default:
                resId = R.string.share_tip_deny;
                ShareUtils.reportShareResult(2, this.content, "WeChat");
                ShareUtils.showToast(context, resId);
                if (resultListener != null) {
                    resultListener.onResult(false, platform, this.content, "分享被拒绝");
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resId = R.string.share_tip_back;
                ShareUtils.reportShareResult(2, this.content, "WeChat");
                ShareUtils.showToast(context, resId);
                if (resultListener != null) {
                    resultListener.onResult(false, platform, this.content, "分享返回");
                    break;
                }
                break;
        }
    }
}
