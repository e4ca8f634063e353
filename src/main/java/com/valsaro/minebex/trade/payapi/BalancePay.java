/*
 * Balance channel of the pay flow: payWithParams checks out_trade_no and total_fee and sends the
 * pay data request, and BasePay routes its answer to startPay or an error to showFailure. startPay
 * reports success with no url, passes on the server's message when there is one, and otherwise
 * reports the fixed failure message.
 */
package com.valsaro.minebex.trade.payapi;

import android.app.Activity;
import android.text.TextUtils;

import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.trade.model.PayData;

import java.util.Map;

/**
 * Payment from the user's balance: the server takes it when asked for the pay data.
 */
public final class BalancePay extends BasePay {

    private static final BalancePay sInstance = new BalancePay();

    public static BalancePay getInstance() {
        return sInstance;
    }

    private BalancePay() {
    }

    @Override
    public void payWithParams(Activity activity, Map<String, String> params) {
        // Only the presence of the two keys is checked, not their values, so an empty total_fee
        // still goes to the server.
        if (params.containsKey("out_trade_no") && params.containsKey("total_fee")) {
            RequestDispatcher.dispatch(createPayRequest(params));
        } else {
            payCallback.onFailure("余额支付失败[参数缺失]");
        }
    }

    @Override
    public void startPay(PayData payData) {
        if (payData != null && payData.success) {
            payCallback.onSuccess(null);
        } else if (payData != null && !TextUtils.isEmpty(payData.message)) {
            payCallback.onFailure(payData.message);
        } else {
            showFailure();
        }
    }

    @Override
    public void showFailure() {
        payCallback.onFailure("余额支付失败");
    }
}
