/*
 * Supplies the pre-payment check for the third-party pay view. It passes only when the activity's
 * auth popups for the primary and secondary auth info return true; extraAuthInfo is not checked.
 */
package com.valsaro.minebex.pay;

import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;

public final class PayAgainNewFragment$3 implements PayThridMethodView.ThirdPayCheck {
    private PayAgainNewFragment fragment;

    public PayAgainNewFragment$3(PayAgainNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean check() {
        return this.fragment.activity.showAuthPopups(this.fragment.activity.payController.payData.primaryAuthInfo, this.fragment.activity.payController.payData.secondaryAuthInfo);
    }
}
