/*
 * Opens the image preview from a "data" array of image strings and an "index". Both are passed
 * through ItemBundleData to UrlRouter, and the page is answered with true. An empty "data" array
 * is not rejected, and an empty list is passed on. Only a missing or non-array "data" produces an
 * invalid-parameter error.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开图片浏览器
 */
public class HybridActionDisplayImg implements HybridAction {

    @Override
    public void doAction(JSONObject param, WebView webview, final Context context, HybridCallback callback) {
        try {
            JSONArray data = param.getJSONArray("data");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                list.add(data.optString(i));
            }
            // Defaults to 0 when absent; the value is not checked against the list size.
            int index = param.optInt("index", 0);
            ItemBundleData itemBundleData = new ItemBundleData();
            itemBundleData.index = index;
            itemBundleData.images = list;
            UrlRouter.openImagePreview(itemBundleData, context);
            // Reports success once the preview has been requested, not when the user closes it.
            callback.actionDidFinish(null, true);
        } catch (JSONException e) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("data"), null);
        }
    }
}
