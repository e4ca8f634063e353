/*
 * Runs an Alipay payment in two steps. payWithParams checks the params map and dispatches the
 * request built by createPayRequest. startPay takes a PayData and either opens its url in an
 * ACTION_VIEW activity, when withholdSign is "1", or hands the url to a PayThread that calls the
 * SDK's payV2. PayThread reports back through a Message to the shared handler, which maps the
 * result to payCallback.onSuccess or onFailure. One lazily created instance is shared, so the
 * activity field holds whichever activity was set last.
 */
package com.valsaro.minebex.trade.payapi.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.trade.model.PayData;
import com.valsaro.minebex.trade.payapi.BasePay;
import com.valsaro.minebex.utils.LogUtils;

import java.util.Map;

/**
 * 支付宝支付，需要依赖支付宝sdk
 */
public class AlipayPay extends BasePay {
    /**
     * Created on the first getInstance call, then returned by every later call.
     */
    private static AlipayPay sInstance;
    /**
     * Used by startPay both for the browser intent and as the PayThread's activity; it is set by
     * setActivity or payWithParams.
     */
    private Activity activity;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // In the what=1 case, obj is the map returned by payV2.
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = alipayResult.resultStatus;
                    // A missing or empty status counts as a failure, the same as any unlisted
                    // status.
                    if (TextUtils.isEmpty(resultStatus)) {
                        payCallback.onFailure("支付失败");
                    } else if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                        LogUtils.log("alipay result", alipayResult.result);
                        payCallback.onSuccess(alipayResult.result);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        LogUtils.log("alipay result", alipayResult.result);
                        payCallback.onSuccess(alipayResult.result);
                    } else {// 支付失败
                        payCallback.onFailure("支付失败");
                    }
                    break;

                // Sent from PayThread's catch block; the exception stored in obj is not read here.
                case 0:
                    payCallback.onFailure("连接支付宝服务器失败");
                    break;
            }
        }
    };

    /**
     * Protected rather than private so that AlternatePay can subclass it.
     */
    protected AlipayPay() {
    }

    public static AlipayPay getInstance() {
        if (sInstance == null) {
            sInstance = new AlipayPay();
        }
        return sInstance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void payWithParams(Activity activity, Map<String, String> params) {
        // Both keys must be present; their values are not checked. If either key is missing,
        // nothing is dispatched and the activity is left unchanged.
        if (params.containsKey("out_trade_no") && params.containsKey("total_fee")) {
            this.activity = activity;
            RequestDispatcher.dispatch(createPayRequest(params));
        } else {
            payCallback.onFailure("支付宝支付失败[参数缺失]");
        }
    }

    @Override
    public void startPay(PayData payData) {
        // A PayData passes only if it is non-null, marked success, has data and has a non-empty
        // url; anything else reports "支付宝支付失败".
        if (payData != null && payData.success && payData.data != null && !TextUtils.isEmpty(payData.data.url)) {
            // 代扣签约时直接打开链接
            if (!TextUtils.isEmpty(payData.data.withholdSign) && TextUtils.equals(payData.data.withholdSign, "1")) {
                try {
                    // Any exception while parsing or starting the activity, including a null
                    // activity, is reported as the same failure message. The return skips the
                    // PayThread.
                    Uri uri = Uri.parse(payData.data.url);
                    Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(openBrowserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    payCallback.onFailure("未安装支付宝或版本较低，支付失败");
                }
                return;
            }
            // payV2 is called on a separate thread because the call waits for the payment to
            // finish.
            new PayThread(activity, payData.data.url).start();
        } else {
            payCallback.onFailure("支付宝支付失败");
        }

    }

    @Override
    public void showFailure() {
        payCallback.onFailure("支付宝支付失败");
    }

    /**
     * 支付子线程
     *
     */
    public final class PayThread extends Thread {
        /**
         * PayThread is an inner, non-static class so that run can reach the outer instance's
         * handler.
         */
        private Activity activity;
        private String url;

        PayThread(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void run() {
            // Sending from finally means each run posts exactly one message, whether payV2
            // returned or threw.
            Message msg = Message.obtain();
            try {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(url, true);
                msg.what = 1;
                msg.obj = result;
            } catch (Exception e) {
                msg.what = 0;
                msg.obj = e;
            } finally {
                handler.sendMessage(msg);
            }
        }
    }


}
