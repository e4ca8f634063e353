package com.valsaro.minebex.pay;

import android.text.TextUtils;

import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;

/**
 * Reacts to the third-party pay method choice of the page: the page loads again when Beidai
 * installments are chosen or left, and a bank card payment opens the bank list.
 */
public final class PayAgainNewFragment$2 implements PayThridMethodView.PayMethodListener {
    private PayAgainNewFragment fragment;

    public PayAgainNewFragment$2(PayAgainNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayMethodSelected(String payMethod) {
        if (TextUtils.equals(fragment.thirdMethodView.getLastThridPayMethod(), "bdpay")
                || TextUtils.equals(payMethod, "bdpay")) {
            fragment.activity.startPayment();
        }
        fragment.thirdMethodView.setLastThridPayMethod(payMethod);
        if (TextUtils.equals(payMethod, "tenpay_bank")) {
            PayAgainNewFragment.openBankTypeSelector(fragment);
        }
    }
}
