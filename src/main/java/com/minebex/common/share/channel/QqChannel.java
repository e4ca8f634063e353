/*
 * Shares a link card to QQ through the Tencent SDK, creating the SDK instance lazily from the
 * configured QQ app id. Results arrive asynchronously at the IUiListener, which shows a toast,
 * reports a result code and, on error or completion, notifies the channel's result listener. The
 * host activity must forward onActivityResult to ShareManager, which passes it to
 * Tencent.onActivityResultData while the current channel is a QqChannel. QzoneChannel reuses
 * ensureTencent and the tencent field.
 */
package com.minebex.common.share.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareConfig;
import com.minebex.common.share.util.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

class QqChannel extends ShareChannel {
    protected Tencent tencent;

    /**
     * The instance is created once per channel with the application context, and later calls reuse
     * it.
     */
    protected final void ensureTencent(Context context) {
        if (tencent == null) {
            ShareConfig config = ShareConfig.getInstance();
            tencent = Tencent.createInstance(config.qqAppId, context.getApplicationContext());
        }
    }

    @Override
    public void share(final Context context, final ShareContent content) throws IllegalArgumentException {
        ensureTencent(context);
        // The context must be an Activity; any other Context fails here with a ClassCastException.
        Activity activity = (Activity) context;
        // When the installed QQ cannot handle the request, only a toast is shown and no listener
        // or report is triggered.
        if (tencent.isSupportSSOLogin(activity)) {
            final ShareContent shareContent = content;
            final QqChannel channel = this;
            IUiListener listener = new IUiListener() {
                // Cancel reports code 1 but does not call the result listener.
                @Override
                public final void onCancel() {
                    ShareUtils.showToast(context, "分享已取消");
                    ShareUtils.reportShareResult(1, shareContent, "QQ");
                }

                // Errors report code 2 and pass the SDK's error message to the listener as info.
                @Override
                public final void onError(UiError uiError) {
                    ShareUtils.showToast(context, uiError.errorMessage);
                    ShareUtils.reportShareResult(2, shareContent, "QQ");
                    if (channel.listener != null) {
                        channel.listener.onResult(false, "qq", shareContent, uiError.errorMessage);
                    }
                }

                @Override
                public final void onComplete(Object obj) {
                    ShareUtils.showToast(context, "分享成功");
                    ShareUtils.reportShareResult(0, shareContent, "QQ");
                    if (channel.listener != null) {
                        channel.listener.onResult(true, "qq", shareContent, null);
                    }
                }
            };
            Bundle params = new Bundle();
            // req_type 1 with title, targetUrl, summary and a single imageUrl string forms the
            // link card; the Qzone variant sends imageUrl as a list instead.
            params.putInt("req_type", 1);
            params.putString("title", shareContent.title);
            params.putString("targetUrl", shareContent.url);
            params.putString("summary", shareContent.description);
            params.putString("imageUrl", shareContent.imageUrl);
            tencent.shareToQQ(activity, params, listener);
            return;
        }
        ShareUtils.showToast(context, "您的手机QQ不支持分享，请下载最新版手机QQ");
    }
}
