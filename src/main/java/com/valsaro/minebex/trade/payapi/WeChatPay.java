/*
 * WeChat channel: payWithParams keeps the calling activity and sends the pay data request, and
 * startPay copies the server's signed fields into a PayReq for the WeChat SDK. The running
 * payment's callback is parked in PayResultNotifier before sending, so the answer WeChat brings
 * back later reaches it. The singleton holds one activity and callback, those of the latest
 * payment.
 */
package com.valsaro.minebex.trade.payapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.trade.model.PayData;
import com.valsaro.minebex.utils.Consts;

import java.util.Map;

/**
 * WeChat pay: the server's pay data becomes a PayReq sent to the WeChat app; WeChat answers
 * through WXPayEntryActivity, which passes the answer on through PayResultNotifier.
 */
public final class WeChatPay extends BasePay {

    private static final WeChatPay sInstance = new WeChatPay();

    /**
     * Needed by startPay, which runs later in the request's answer, to create the WeChat API
     * object.
     */
    private Activity activity;

    public static WeChatPay getInstance() {
        return sInstance;
    }

    private WeChatPay() {
    }

    @Override
    public void payWithParams(Activity activity, Map<String, String> params) {
        if (params.containsKey("out_trade_no") && params.containsKey("total_fee")) {
            this.activity = activity;
            RequestDispatcher.dispatch(createPayRequest(params));
        } else {
            payCallback.onFailure("微信支付失败[参数缺失]");
        }
    }

    @Override
    public void startPay(PayData payData) {
        if (payData == null || !payData.success || payData.data == null) {
            showFailure();
            return;
        }
        // The installed check comes after the pay data is fetched, so a missing WeChat app still
        // costs one server request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Consts.getWxAppId());
        if (!api.isWXAppInstalled()) {
            payCallback.onFailure("未安装微信，支付失败");
            return;
        }
        PayReq req = new PayReq();
        req.appId = payData.data.appId;
        req.partnerId = payData.data.partnerId;
        req.prepayId = payData.data.prepayId;
        req.packageValue = payData.data.packageValue;
        req.nonceStr = payData.data.nonceStr;
        req.timeStamp = payData.data.timeStamp;
        req.sign = payData.data.sign;
        // Set before sendReq so the callback is waiting when WeChat answers; cleared again when
        // sendReq returns false, so that failure is reported only here.
        PayResultNotifier.getInstance().setCallback(payCallback);
        api.registerApp(Consts.getWxAppId());
        if (!api.sendReq(req)) {
            PayResultNotifier.getInstance().setCallback(null);
            showFailure();
        }
    }

    @Override
    public void showFailure() {
        payCallback.onFailure("微信支付失败");
    }
}
