/*
 * Requests a url in advance through RequestExecutor. It replies with no error when the response
 * arrives, and with the failed error when the request fails. For urls that contain weex and whose
 * path ends in .js, the query string is removed by default; the page can force either choice with
 * remove_query. A missing or empty url replies with an invalid-param error naming url.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.netlibrary.NetCallback;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.util.UrlUtils;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 预加载，可以预先加载资源
 *
 */
public class HybridActionPreload implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, final HybridCallback hybridCallback) {

        if (jsonObject == null || TextUtils.isEmpty(jsonObject.optString("url"))) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("url"), null);
            return;
        }

        String url = jsonObject.optString("url");
        boolean removeQuery = false;
        // For example, a weex url whose path is /app/page.js drops its query by default, while one
        // whose path is /app/page.html keeps it. The weex test looks at the whole url text, host
        // and query included.
        if (!TextUtils.isEmpty(url) && url.contains("weex")) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null && path.endsWith(".js")) {
                removeQuery = true;
            }
        }

        // optBoolean falls back to the value just computed when remove_query is absent.
        removeQuery = jsonObject.optBoolean("remove_query", removeQuery);

        NetRequest request = new NetRequest();
        request.url(removeQuery ? UrlUtils.removeQuery(url, false) : url);
        request.cacheTime(-1);
        request.addCallback(new NetCallback() {
            @Override
            public void deliverResponse(Response httpResponse, String data) {
                hybridCallback.actionDidFinish(null, null);
            }

            @Override
            public void deliverError(Exception e) {
                hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
            }
        });
        RequestExecutor.execute(request);
    }
}
