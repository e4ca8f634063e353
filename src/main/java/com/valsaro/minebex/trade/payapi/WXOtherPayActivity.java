/*
 * Screen that fetches a friend pay link for the trade and lets the user send it on. onCreate
 * copies the parameters handed over by WXOtherPay, forces the friend pay method and starts
 * loadPayLink, whose answer fills payUrl for the send button. Sending reports success with the
 * link through PayResultNotifier and closes the screen. onDestroy reports failure when the screen
 * closes for good without sending, and stops the request.
 */
package com.valsaro.minebex.trade.payapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.trade.model.MineBexPayParam;
import com.valsaro.minebex.trade.model.PayData;
import com.valsaro.minebex.trade.request.GetMineBexPayRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Friend pay (route bb/trade/weixin_other_pay): asks the server for the pay link of the trade
 * (pay_method weixin_daifu) and sends it to a WeChat friend, who pays on that page.
 */
public class WXOtherPayActivity extends BaseActivity {

    public static final String EXTRA_PAY_PARAMS = "pay_params";

    private GetMineBexPayRequest payRequest;
    private String payUrl;
    /**
     * Set before the success report so that onDestroy does not also report a failure for this
     * screen.
     */
    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_wx_other_pay);
        setCenterTitle(R.string.trade_wx_other_pay_title);
        Map<String, String> params = new HashMap<>();
        Object extra = getIntent().getSerializableExtra(EXTRA_PAY_PARAMS);
        // A missing or non-map extra leaves params holding only the two keys put below, so the
        // request then goes out without out_trade_no or total_fee.
        if (extra instanceof Map) {
            params.putAll((Map<String, String>) extra);
        }
        params.put("pay_method", "weixin_daifu");
        params.put("source", "app");
        TextView feeView = findViewById(R.id.tv_wx_other_pay_fee);
        if (!TextUtils.isEmpty(params.get("total_fee"))) {
            feeView.setText(getString(R.string.trade_wx_other_pay_fee, params.get("total_fee")));
        }
        findViewById(R.id.btn_wx_other_pay_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the request has answered with a url, or when it failed, the button only
                // shows a toast and the screen stays open.
                if (TextUtils.isEmpty(payUrl)) {
                    ToastUtil.showToast(getString(R.string.trade_wx_other_pay_no_link));
                    return;
                }
                sent = true;
                shareToPlatform(2, getString(R.string.trade_wx_other_pay_share_desc), payUrl, null,
                        getString(R.string.trade_wx_other_pay_share_title), null, 0);
                PayResultNotifier.getInstance().notifySuccess(payUrl);
                finish();
            }
        });
        loadPayLink(params);
    }

    private void loadPayLink(Map<String, String> params) {
        payRequest = new GetMineBexPayRequest();
        payRequest.setPayParam(new MineBexPayParam(params));
        payRequest.setRequestListener(new RequestListener<PayData>() {
            @Override
            public void onSuccess(PayData payData) {
                // On failure payUrl stays null, so the send button keeps refusing; the server's
                // message is shown only when there is one.
                if (payData != null && payData.success && payData.data != null) {
                    payUrl = payData.data.url;
                } else if (payData != null && !TextUtils.isEmpty(payData.message)) {
                    ToastUtil.showToast(payData.message);
                }
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        addRequestToQueue(payRequest);
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, so that does
        // not count as leaving the payment.
        if (!sent && isFinishing()) {
            PayResultNotifier.getInstance().notifyFailure(getString(R.string.trade_wx_other_pay_cancelled));
        }
        if (payRequest != null) {
            payRequest.finish();
        }
        super.onDestroy();
    }
}
