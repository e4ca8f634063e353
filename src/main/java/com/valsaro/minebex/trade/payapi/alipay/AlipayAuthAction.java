package com.valsaro.minebex.trade.payapi.alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.valsaro.minebex.core.AbstractAction;

import java.util.HashMap;

/**
 * 支付宝授权登录 (beibeiaction://xr/trade_alipay_auth), through the Alipay SDK: "activity" and the
 * server's auth string "data" in, the SDK's result map (resultStatus, result, memo) out. The SDK
 * waits for Alipay's answer, so it runs off the main thread.
 */
public class AlipayAuthAction extends AbstractAction<HashMap> {
    @Override
    public Object action(HashMap param) {
        AuthTask authTask = new AuthTask((Activity) param.get("activity"));
        return new HashMap<>(authTask.authV2((String) param.get("data"), true));
    }
}
