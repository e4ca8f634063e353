package com.valsaro.minebex.trade.payapi;

import android.app.Activity;

import java.util.Map;

/**
 * One pay channel: takes the payment of a trade with the given parameters (out_trade_no,
 * total_fee, pay_method, ...) and reports the channel's answer to payResultCallback.
 */
public abstract class PayApi {

    public PayResultCallback payResultCallback;

    public abstract void pay(Activity activity, Map<String, String> params);

    /**
     * The channel's answer. A caller overrides either onSuccess/onFailure or
     * onPaySuccess/onPayFail.
     */
    public interface PayResultCallback {
        default void onSuccess(String trackUrl) {
            onPaySuccess(trackUrl);
        }

        default void onFailure(String errorMessage) {
            onPayFail(errorMessage);
        }

        default void onPaySuccess(String data) {
        }

        default void onPayFail(String errorMsg) {
        }
    }
}
