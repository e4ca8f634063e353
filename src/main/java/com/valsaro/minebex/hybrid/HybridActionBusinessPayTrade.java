/*
 * Starts a payment flow for a page and reports its result back. doAction stores the request, a
 * weak reference to the context, and the callback in instance fields. It reads "confirm", "token"
 * and "pay_subtype", and rejects the call when the context is not a BaseActivity or "confirm" is
 * missing. It then maps "pay_type" to an int and calls payTrade. payTrade passes the amounts from
 * "confirm" to TradeNewManager.launchPay and answers the page with status 0 on success or 1 on
 * failure. Because state lives in fields, a second call on the same instance replaces the callback
 * of the first.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.sdk.utils.HybridLogKt;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.pay.trade.TradeNewManager;
import com.valsaro.minebex.trade.payapi.PayApi;
import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付业务
 */
public class HybridActionBusinessPayTrade implements HybridAction {

    private HybridCallback mCallBack;
    /**
     * Held weakly so that a pending payment does not keep the activity alive; payTrade returns
     * without starting anything once it has been collected.
     */
    private WeakReference<Context> mWeakContext;

    private JSONObject mParams;
    private JSONObject mConfirm;
    private String mToken;
    private String mPaySubType;
    private int mPayType;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        HybridLogKt.logDeprecatedCall(this, jsonObject);
        mParams = jsonObject;
        mWeakContext = new WeakReference<>(context);
        mCallBack = hybridCallback;
        // Reset before parsing so values from an earlier call on this instance cannot carry into
        // this one.
        mConfirm = null;
        mToken = "";
        mPaySubType = "";
        try {
            // All three reads share one try block. A missing "confirm" skips the other two,
            // leaving token and pay_subtype as "". A missing "token" still leaves confirm set but
            // pay_subtype as "".
            mConfirm = jsonObject.getJSONObject("confirm");
            mToken = jsonObject.getString("token");
            mPaySubType = jsonObject.getString("pay_subtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!(context instanceof BaseActivity)) {
            // Both early exits report an error with code 0 and an empty message, and return before
            // any payment is started.
            hybridCallback.actionDidFinish(new HybridActionError(0, ""), null);
            return;
        }

        if (mConfirm == null) {
            hybridCallback.actionDidFinish(new HybridActionError(0, ""), null);
            return;
        }

        mPayType = PayThridMethodView.parsePayType(jsonObject.optString("pay_type"));
        payTrade();
    }

    private void payTrade() {
        // With no activity left, the method returns without calling the page's callback.
        if (mWeakContext == null) return;
        if (mWeakContext.get() == null) return;
        PayApi.PayResultCallback callback = new PayApi.PayResultCallback() {
            @Override
            public void onPaySuccess(String data) {
                Map<String, Object> result = new HashMap<>();
                result.put("status", 0);
                // Success and failure both finish with a null error; the page tells them apart
                // only by "status", 0 here and 1 below.
                mCallBack.actionDidFinish(null, JsonUtils.toJson(result));
            }

            @Override
            public void onPayFail(String errorMsg) {
                Map<String, Object> result = new HashMap<>();
                result.put("status", 1);
                result.put("message", "");
                mCallBack.actionDidFinish(null, JsonUtils.toJson(result));
            }
        };

        // Amounts come from "confirm" with 0 as the default for any absent key. Token and
        // pay_subtype are passed as parsed, and mPayType is the value parsed from "pay_type".
        TradeNewManager.launchPay((AppCompatActivity) mWeakContext.get(), 1, mParams.optInt("") + "",
                mConfirm.optInt("real_payment", 0), mConfirm.optInt("cash_balance_cost", 0), mConfirm.optInt("", 0), 0L,
                mPayType, 0, 0L, callback, null, mToken, mPaySubType);
    }
}
