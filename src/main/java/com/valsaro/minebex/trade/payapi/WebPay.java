package com.valsaro.minebex.trade.payapi;

import android.app.Activity;
import android.text.TextUtils;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.trade.model.PayData;

import java.net.URLEncoder;
import java.util.Map;

/**
 * A channel paid on the bank's web page (tenpay, bank cards, installments): the page from the
 * server's pay data opens in the pay web screen. The payment is then reported as started; the
 * trade status tells whether it was paid.
 */
public final class WebPay extends BasePay {

    private static final WebPay sInstance = new WebPay();

    private Activity activity;

    public static WebPay getInstance() {
        return sInstance;
    }

    private WebPay() {
    }

    @Override
    public void payWithParams(Activity activity, Map<String, String> params) {
        if (params.containsKey("out_trade_no") && params.containsKey("total_fee")) {
            this.activity = activity;
            RequestDispatcher.dispatch(createPayRequest(params));
        } else {
            payCallback.onFailure("支付失败[参数缺失]");
        }
    }

    @Override
    public void startPay(PayData payData) {
        if (payData == null || !payData.success || payData.data == null || TextUtils.isEmpty(payData.data.url)) {
            showFailure();
            return;
        }
        HBRouter.open(activity, HBRouter.URL_SCHEME + "://bb/trade/pay_result_web?url=" + URLEncoder.encode(payData.data.url));
        payCallback.onSuccess(payData.data.url);
    }

    @Override
    public void showFailure() {
        payCallback.onFailure("支付失败");
    }
}
