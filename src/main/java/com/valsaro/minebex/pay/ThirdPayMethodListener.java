/*
 * Reacts to method picks in the third-party pay view. It logs picks of "bdpay", reloads payment
 * when switching to or away from "bdpay", records the pick as the last method, and for
 * "tenpay_bank" opens the bank selector as request 2001, whose result PayNewFragment stores.
 */
package com.valsaro.minebex.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.trade.pay.BankTypeSelectorActivity;
import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;

public final class ThirdPayMethodListener implements PayThridMethodView.PayMethodListener {

    private PayNewFragment fragment;

    public ThirdPayMethodListener(PayNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayMethodSelected(String powerType) {
        if (TextUtils.equals(powerType, "bdpay")) {
            fragment.analyse("结算页_勾选贝贷支付");
        }
        if (TextUtils.equals(fragment.thirdPayMethodView.getLastThridPayMethod(), "bdpay")
                || TextUtils.equals(powerType, "bdpay")) {
            fragment.activity.startPayment();
        }
        // Must run after the comparison above, because it overwrites the last method that the
        // comparison reads.
        fragment.thirdPayMethodView.setLastThridPayMethod(powerType);
        if (TextUtils.equals(powerType, "tenpay_bank")) {
            Intent intent = new Intent(fragment.getContext(), BankTypeSelectorActivity.class);
            Navigator.startFragmentForResultWithSlide(fragment, intent, 2001);
        }
    }
}
