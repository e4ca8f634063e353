package com.valsaro.minebex.trade.payapi;

import android.app.Activity;
import android.content.Intent;

import com.minebex.android.hbrouter.HBRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * A WeChat friend pays: the friend pay screen gets the pay link and sends it to a friend. Sending
 * it counts as the payment started (the trade status tells whether the friend paid); leaving the
 * screen without sending is a failure.
 */
public final class WXOtherPay extends PayApi {

    @Override
    public void pay(Activity activity, Map<String, String> params) {
        PayResultNotifier.getInstance().setCallback(payResultCallback);
        Intent intent = new Intent(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/trade/weixin_other_pay"));
        intent.putExtra(WXOtherPayActivity.EXTRA_PAY_PARAMS, new HashMap<>(params));
        activity.startActivity(intent);
    }
}
