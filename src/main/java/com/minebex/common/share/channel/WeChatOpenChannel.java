/*
 * Only launches the WeChat app: the content is ignored, and no listener or report is involved.
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.widget.Toast;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatOpenChannel extends ShareChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        String weChatAppId = ShareConfig.getInstance().weChatAppId;
        // A fresh API is created on every call with the given context and without registerApp. If
        // openWXApp returns false, a toast is shown.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, weChatAppId);
        if (!wxApi.openWXApp()) {
            Toast.makeText(context, "请确认微信已安装", Toast.LENGTH_SHORT).show();
        }
    }
}
