/*
 * Registers a caller as a listener for a named global message in the shared GlobalMessageCenter
 * map, keyed first by message name and then by instance id. A call with a WebView records the
 * page's id tag and the web callback id and holds the WebView weakly. A call without a WebView
 * treats the caller as a weex instance, taking its id and callback object from the JSON and
 * holding them strongly. A successful registration sends no reply. A missing field or any
 * exception replies with success false.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.globalmessage.GlobalMessageCenter;
import com.valsaro.minebex.globalmessage.model.GlobalMessageEntry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 混合开发，全局消息接口注册
 */

public class HybridActionGlobalMessageRegister implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        try {
            if (jsonObject == null) {
                callError(hybridCallback);
                return;
            }

            // getString throws on a missing name, and the catch below turns that into an error
            // reply.
            String msgName = jsonObject.getString("name"); // 消息名称
            boolean success = true;

            Object target = null;
            int messageId = 0;
            // 1: weex 实例，2: WebView
            int targetType = 2;
            String instanceId = "";
            if (webView == null) {
                targetType = 1;
                instanceId = jsonObject.getString("weex_instance_id");
                messageId = 0;
                target = jsonObject.get("weex_instance_callback");
            } else {
                // A WebView without this tag gives null here, which fails the emptiness check
                // below.
                instanceId = (String) webView.getTag(R.string.communication_web_id_key);
                messageId = jsonObject.getInt("web_global_message_id"); // 回调 id，int类型
                target = webView;
            }

            GlobalMessageCenter messageCenter = GlobalMessageCenter.getInstance();
            // A registration needs a name, an instance id and a target. If any is empty, the map
            // is left unchanged and failure is reported.
            if (TextUtils.isEmpty(msgName) ||
                    TextUtils.isEmpty(instanceId) || target == null) {
                success = false;
            } else {
                GlobalMessageEntry entry = new GlobalMessageEntry();
                entry.messageId = messageId;
                entry.targetType = targetType;
                if(entry.targetType == 2){
                    // The WebView is held weakly so a registration does not keep the page alive on
                    // its own; the weex callback object is stored as is.
                    WeakReference<Object> weakReference = new WeakReference<>(target);
                    entry.target = weakReference;
                } else {
                    entry.target = target;
                }

                // There is one inner map per message name. Putting it back stores a newly created
                // inner map. A second registration with the same instance id under a name replaces
                // the earlier entry.
                Map<String, GlobalMessageEntry> moduleStaged = messageCenter.messageMap.get(msgName);
                if (moduleStaged == null) {
                    moduleStaged = new HashMap<>();
                }

                moduleStaged.put(instanceId, entry);
                messageCenter.messageMap.put(msgName, moduleStaged);
            }

            if (!success) {
                callError(hybridCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callError(hybridCallback);
        }
    }

    /**
     * Replies with success false and no error object. An exception while replying, such as a null
     * callback, is only printed.
     */
    private void callError(HybridCallback hybridCallback) {
        try {
            JSONObject response = new JSONObject();
            response.put("success", false);
            hybridCallback.actionDidFinish(null, response);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
