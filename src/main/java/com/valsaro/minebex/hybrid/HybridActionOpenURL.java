/*
 * Opens a url by trying UrlDispatcher first and falling back to UrlRouter.openDialog, then replies
 * with no error. When the context is a HybridWebCallback, the reply waits for the activity's next
 * resume, with this action registered as a resume listener and removed after replying. Any other
 * context gets the reply at once. A url that neither path handles gives an invalid-param error
 * naming url. Any exception gives the failed error.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.utils.dispatcher.UrlDispatcher;

import org.json.JSONObject;

/**
 * 混合开发，通过 url 跳转
 */

public class HybridActionOpenURL implements HybridAction, HybridListener.ResumeListener {

    private HybridCallback callback;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {

        try {
            // 解析 url
            String url = jsonObject.getString("url");
            // A missing url key throws in getString above and lands in the generic catch, which
            // gives the failed error rather than invalid-param.
            boolean dispatched = UrlDispatcher.getInstance().dispatch(url, context);
            if(!dispatched){
                dispatched = UrlRouter.openDialog(url, context, new Bundle());
            }

            if (dispatched) {
                callback = hybridCallback;
                if(context instanceof HybridWebCallback) {
                    ((HybridWebCallback) context).addListener(this);
                } else {
                    // Without a HybridWebCallback there is no resume to wait for, so the page is
                    // answered immediately.
                    hybridCallback.actionDidFinish(null, null);
                }
            } else {
                hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("url"), null);
            }
        } catch (Exception e) {
            hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (callback != null) {
            callback.actionDidFinish(null, null);
            if (activity instanceof HybridWebCallback) {
                ((HybridWebCallback) activity).removeListener(this);
            }
        }
    }
}
