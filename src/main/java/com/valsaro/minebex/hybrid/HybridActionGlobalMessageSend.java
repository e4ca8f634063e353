/*
 * Broadcasts a named global message with its attached object through GlobalMessageCenter. It
 * replies with success true and the notifyCount that sendMessage returns. A missing or empty name,
 * or any exception, replies with the generic failed error and no data.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.globalmessage.GlobalMessageCenter;

import org.json.JSONObject;

/**
 * 混合开发，全局消息接口发送 message
 */

public class HybridActionGlobalMessageSend implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        JSONObject response = new JSONObject();
        try {
            // optString gives an empty string for a missing name, so that case is answered here
            // without throwing.
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.optString("name"))) {
                hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
                return;
            }

            // get throws when the object key is absent, so every message must carry that field,
            // even if it holds JSON null.
            int notifyCount = GlobalMessageCenter.getInstance().sendMessage(jsonObject.getString("name"), jsonObject.get("object"));

            response.put("success", true);
            response.put("notifyCount", notifyCount);


        } catch (Exception e) {
            e.printStackTrace();
            hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
            return;
        }

        hybridCallback.actionDidFinish(null, response);
    }

}
