/*
 * Answers a page's check of which bridge APIs exist. For each key of "jsApiList" it looks up an
 * action with that name and collects the names found into the returned array. A missing name is
 * skipped unless its value is "required", which fails the whole call at once. Example:
 * {"a":"required","b":"optional"} with only b registered fails; with only a registered it returns
 * ["a"].
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridBridge;
import com.valsaro.android.hbhybrid.HybridCallback;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HybridActionConfig implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, HybridCallback callback) {
        try {
            JSONObject jsObj = param.getJSONObject("jsApiList");
            JSONArray jsonArray = new JSONArray();
            Iterator<String> it = jsObj.keys();
            while (it.hasNext()) {
                String api = it.next();
                if (context != null) {
                    // Adds the app's own "<package>.hybrid" package to the action lookup. Because
                    // this runs inside the loop, an empty jsApiList returns an empty array without
                    // any package being added.
                    HybridBridge.addActionPackage(context.getPackageName() + ".hybrid");
                }
                HybridBridge.addActionPackage("");
                if (HybridBridge.getAction(api) != null) {
                    jsonArray.put(api);
                } else {
                    // 必要的接口不存在时返回失败
                    if ("required".equals(jsObj.getString(api))) {
                        callback.actionDidFinish(HybridActionError.getFailedError(), null);
                        return;
                    }
                }
            }
            callback.actionDidFinish(null, jsonArray);
        } catch (JSONException e) {
            // A missing or non-object "jsApiList" ends up here and fails the call.
            callback.actionDidFinish(HybridActionError.getFailedError(), null);
        }
    }
}
