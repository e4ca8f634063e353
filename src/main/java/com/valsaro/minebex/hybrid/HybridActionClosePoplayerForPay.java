/*
 * Runs a one-shot Dispatcher held in the static sCallback, then clears it so a repeated call does
 * nothing, and answers the page with true. An exception during dispatch produces an
 * invalid-parameter error named "data".
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.utils.HybridLogKt;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.trade.navigation.Dispatcher;

import org.json.JSONObject;

/**
 * 关闭支付相关的poplayer
 */
public class HybridActionClosePoplayerForPay implements HybridAction {
    /**
     * Static, so it is shared by every instance; it must be assigned before this action runs for
     * anything to be dispatched.
     */
    public static Dispatcher sCallback;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        try {
            HybridLogKt.logDeprecatedCall(this, jsonObject);
            if (sCallback != null) {
                sCallback.dispatch();
                // If dispatch throws, this line is skipped and the field stays set, so the next
                // call runs the same dispatcher again.
                sCallback = null;
            }
            hybridCallback.actionDidFinish(null, true);
        } catch (Exception e) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("data"), null);
        }
    }
}
