/*
 * Reuses the AlipayPay payment flow with its own eagerly created singleton, its own activity field
 * and its own failure texts. startPay has no withhold-signing branch: every valid url goes to a
 * PayThread, whose result is handled by the handler inherited from AlipayPay.
 */
package com.valsaro.minebex.trade.payapi.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.trade.model.PayData;

import java.util.Map;

/**
 * 蚂蚁花呗
 */
public final class AlternatePay extends AlipayPay {
    private static AlternatePay instance = new AlternatePay();
    /**
     * Kept apart from the inherited activity field; setActivity and payWithParams write only here,
     * and startPay reads only this field.
     */
    public Activity currentActivity;

    private AlternatePay() {}

    @Override
    public final void setActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public static AlternatePay getInstance() {
        return instance;
    }

    @Override
    public final void payWithParams(Activity activity, Map<String, String> map) {
        if (map.containsKey("out_trade_no") && map.containsKey("total_fee")) {
            this.currentActivity = activity;
            RequestDispatcher.dispatch(createPayRequest(map));
        } else {
            payCallback.onFailure("蚂蚁花呗支付失败[参数缺失]");
        }
    }

    @Override
    public final void startPay(PayData payData) {
        if (payData == null || !payData.success || payData.data == null || TextUtils.isEmpty(payData.data.url)) {
            payCallback.onFailure("蚂蚁花呗支付失败");
        } else {
            // PayThread is an inner class of AlipayPay, so its result goes to this instance's
            // handler and payCallback.
            new PayThread(currentActivity, payData.data.url).start();
        }
    }

    @Override
    public final void showFailure() {
        payCallback.onFailure("蚂蚁花呗支付失败");
    }
}
