/*
 * Supplies the third-party pay view's pre-payment check for the failed-payment page. It returns
 * whatever showAuthPopups gives for the primary and secondary auth info, leaving out
 * extraAuthInfo.
 */
package com.valsaro.minebex.pay;

import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;

public final class PayErrorNewFragment$3 implements PayThridMethodView.ThirdPayCheck {
    private PayErrorNewFragment fragment;

    public PayErrorNewFragment$3(PayErrorNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean check() {
        return this.fragment.activity.showAuthPopups(this.fragment.activity.payController.payData.primaryAuthInfo, this.fragment.activity.payController.payData.secondaryAuthInfo);
    }
}
