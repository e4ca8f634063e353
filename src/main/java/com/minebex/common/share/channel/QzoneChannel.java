/*
 * Qzone variant of QqChannel: it uses the same lazy Tencent instance, Activity cast and support
 * check, but shares through shareToQzone. Instead of calling reportShareResult, each outcome posts
 * a ShareEvent on the default EventBus: 0 on completion, 1 on cancel and 2 on error. The result
 * listener is told "qzone" on error or completion.
 */
package com.minebex.common.share.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.event.ShareEvent;
import com.minebex.common.share.util.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class QzoneChannel extends QqChannel {
    @Override
    public final void share(final Context context, final ShareContent content) throws IllegalArgumentException {
        ensureTencent(context);
        Activity activity = (Activity) context;
        if (tencent.isSupportSSOLogin(activity)) {
            final ShareContent shareContent = content;
            final QzoneChannel channel = this;
            IUiListener listener = new IUiListener() {

                @Override
                public final void onCancel() {
                    ShareUtils.showToast(context, "分享已取消");
                    // Cancel only posts the event; the result listener is not called.
                    EventBus.getDefault().post(new ShareEvent(1));
                }

                @Override
                public final void onError(UiError uiError) {
                    ShareUtils.showToast(context, uiError.errorMessage);
                    EventBus.getDefault().post(new ShareEvent(2));
                    if (channel.listener != null) {
                        channel.listener.onResult(false, "qzone", shareContent, uiError.errorMessage);
                    }
                }

                @Override
                public final void onComplete(Object obj) {
                    ShareUtils.showToast(context, "分享成功");
                    EventBus.getDefault().post(new ShareEvent(0));
                    if (channel.listener != null) {
                        channel.listener.onResult(true, "qzone", shareContent, null);
                    }
                }
            };
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", content.title);
            params.putString("targetUrl", content.url);
            params.putString("summary", content.description);
            // Qzone takes imageUrl as a string list, so the single URL is wrapped in a one-element
            // list; a null imageUrl becomes a null element.
            ArrayList<String> images = new ArrayList<>();
            images.add(content.imageUrl);
            params.putStringArrayList("imageUrl", images);
            tencent.shareToQzone(activity, params, listener);
            return;
        }
        // Without support, only a toast is shown and no event is posted.
        ShareUtils.showToast(context, "您的手机QQ不支持分享，请下载最新版手机QQ");
    }
}
