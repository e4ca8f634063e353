package com.valsaro.minebex.trade.payapi;

import android.app.Activity;

import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.trade.model.MineBexPayParam;
import com.valsaro.minebex.trade.model.PayData;
import com.valsaro.minebex.trade.request.GetMineBexPayRequest;

import java.util.Map;

/**
 * A pay channel that first asks the server for the channel's pay data
 * (minebex.module.trade.pay) and then pays with it in startPay.
 */
public abstract class BasePay extends PayApi {

    /** The callback of the payment running now. */
    protected PayResultCallback payCallback;

    @Override
    public void pay(Activity activity, Map<String, String> params) {
        payCallback = payResultCallback;
        payWithParams(activity, params);
    }

    public abstract void payWithParams(Activity activity, Map<String, String> params);

    public abstract void startPay(PayData payData);

    public abstract void showFailure();

    /** The request for the pay data; its answer goes to startPay, an error to showFailure. */
    protected GetMineBexPayRequest createPayRequest(Map<String, String> params) {
        GetMineBexPayRequest request = new GetMineBexPayRequest();
        request.setPayParam(new MineBexPayParam(params));
        request.setRequestListener(new RequestListener<PayData>() {
            @Override
            public void onSuccess(PayData payData) {
                startPay(payData);
            }

            @Override
            public void onError(Exception e) {
                showFailure();
            }

            @Override
            public void onComplete() {
            }
        });
        return request;
    }
}
