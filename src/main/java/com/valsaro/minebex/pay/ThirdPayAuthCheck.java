/*
 * Backs the third-party pay view's auth check: it passes only when the host activity has payData
 * and showAuthPopups, given its double-auth and auth popups, returns true.
 */
package com.valsaro.minebex.pay;

import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;

public final class ThirdPayAuthCheck implements PayThridMethodView.AuthChecker {

    private PayNewFragment fragment;

    public ThirdPayAuthCheck(PayNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean check() {
        return fragment.activity.payData != null
                && fragment.activity.showAuthPopups(fragment.activity.payData.mBeidaiPayDoubleAuthePop, fragment.activity.payData.mBeidaiPayAuthePop);
    }
}
