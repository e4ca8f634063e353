/*
 * Sends a WeChat subscribe-message request for the web page: doAction copies scene, templateId and
 * reserved into a ShareContent, shares it through the channel ShareManager creates for 14, and
 * forwards the BaseResp to the page when the subscribe channel's response listener fires.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.minebex.common.share.channel.ChannelDecorator;
import com.minebex.common.share.channel.ShareManager;
import com.minebex.common.share.channel.WeChatSubscribeChannel;
import com.minebex.common.share.ShareContent;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信订阅消息功能
 */
public class HybridActionWxSubscribeMessage implements HybridAction {
    @Override
    public void doAction(JSONObject params, WebView view, Context context, final HybridCallback callback) {
        ShareContent content = new ShareContent();
        try {
            // Each key is optional; an absent key leaves the ShareContent default, while a present
            // key of the wrong type throws JSONException and is answered with error 1.
            if (params.has("scene")) {
                content.scene = params.getInt("scene");
            }
            if (params.has("templateId")) {
                content.templateId = params.getString("templateId");
            }
            if (params.has("reserved")) {
                content.reserved = params.getString("reserved");
            }
            // The created channel must be a ChannelDecorator wrapping a WeChatSubscribeChannel;
            // any other kind makes a cast throw ClassCastException, which is not a JSONException
            // and so leaves this method.
            ChannelDecorator channel = (ChannelDecorator) ShareManager.createChannel(14);
            channel.share(context, content);

        ((WeChatSubscribeChannel) channel.channel).responseListener = new WeChatSubscribeChannel.WeChatResponseListener() {
            @Override
            public void onResponse(BaseResp baseResp) {
                // The raw BaseResp object is passed as the result data.
                callback.actionDidFinish(null, baseResp);
            }
        };

        } catch (JSONException e) {
            e.printStackTrace();
            callback.actionDidFinish(new HybridActionError(1, e.getMessage()), null);
        }
    }
}
