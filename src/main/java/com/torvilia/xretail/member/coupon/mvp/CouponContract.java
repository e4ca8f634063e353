/*
 * Pairs a Completion callback with View2, the screen side that supplies a status filter and
 * receives either coupons or an error.
 */
package com.torvilia.xretail.member.coupon.mvp;

import com.torvilia.xretail.member.coupon.model.CouponResult;

public interface CouponContract {
    interface Completion {
        void onFinished();
    }

    interface View2 {
        int getStatus();

        void showError(Exception e);

        void showCoupons(CouponResult result);

        void setCompletionListener(Completion listener);
    }
}
