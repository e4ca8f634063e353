/*
 * Serves as the entry point for requests and responses from the WX open SDK. An incoming message
 * request is turned into a VIEW intent for a deep link read from the message's JSON, and that
 * intent is restricted to this app's own package. Auth responses are posted on EventBus for
 * whichever screen asked for login. All other responses go to the current share channel before the
 * base class sees them.
 */
package com.torvilia.xretail.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torvilia.xretail.sdk.event.WxResponseEvent;
import com.torvilia.xretail.sdk.share.ShareChannelFactory;
import com.google.gson.JsonObject;
import com.valsaro.minebex.activity.BaseWXEntryActivity;
import com.valsaro.minebex.utils.JsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends BaseWXEntryActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        // The intent's package is set to this app, so the link resolves only inside the app. The
        // activity finishes once the intent is launched.
        String target = parseTargetUrl(baseReq);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    // Reads the jump target from the message's extension JSON; falls back to the home page.
    private static String parseTargetUrl(BaseReq req) {
        // This default is returned whenever the request is not a ShowMessageFromWX.Req, carries no
        // JSON, does not match the expected shape, or throws while being parsed.
        String target = "beibeiapp://bb/martshow/home";
        try {
            String json = "";
            if (req instanceof ShowMessageFromWX.Req) {
                WXMediaMessage message = ((ShowMessageFromWX.Req) req).message;
                if (message != null) {
                    // messageExt takes priority; extInfo of a WXAppExtendObject is used only when
                    // messageExt is empty.
                    if (!TextUtils.isEmpty(message.messageExt)) {
                        json = message.messageExt;
                    } else if (message.mediaObject instanceof WXAppExtendObject
                            && !TextUtils.isEmpty(((WXAppExtendObject) message.mediaObject).extInfo)) {
                        json = ((WXAppExtendObject) message.mediaObject).extInfo;
                    }
                }
            }
            if (!TextUtils.isEmpty(json)) {
                JsonObject jsonObject = JsonUtils.fromJson(json, JsonObject.class);
                // Only JSON such as {"type":"open","parameters":{"target":"x"}} changes the
                // result, here to "x". A type other than "open", or parameters that are not an
                // object, keeps the default.
                if (jsonObject != null && jsonObject.has("type")
                        && TextUtils.equals(jsonObject.get("type").getAsString(), "open")
                        && (jsonObject.has("parameters")) && jsonObject.get("parameters").isJsonObject()) {
                    jsonObject = jsonObject.get("parameters").getAsJsonObject();
                    if (jsonObject != null) {
                        // Any JSON primitive is accepted and converted to a string, so a numeric
                        // target becomes its decimal text.
                        if (jsonObject.has("target") && jsonObject.get("target").isJsonPrimitive()) {
                            target = jsonObject.get("target").getAsString();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return target;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A login response is handed off via EventBus, and any exception from posting is swallowed
        // so that finish still runs.
        if (baseResp instanceof SendAuth.Resp) {
            try {
                EventBus.getDefault().post(new WxResponseEvent(baseResp));
            } catch (Exception ignored) {
            }
            finish();
        } else {
            // The channel is cleared only after it has handled the response, so the handler still
            // sees the channel that started the share.
            ShareChannelFactory.INSTANCE.handleResponse(this, baseResp);
            ShareChannelFactory.INSTANCE.clearChannel();
            super.onResp(baseResp);
        }
    }
}
