/*
 * View and presenter pair for the coupon sheet. The view receives its presenter through
 * setPresenter and asks it to load, receive or share coupons. The presenter pushes the title,
 * coupon section, promotions and refresh state back through the view methods.
 */
package com.torvilia.xretail.brand.coupon;

import android.content.Context;

import com.torvilia.xretail.brand.coupon.module.CouponData;

public interface CouponContract {

    interface CouponView {
        void setPresenter(CouponPresenter presenter);

        Context getContext();

        void showTitle(String title);

        void clearCoupons();

        void showCoupons(CouponData.CouponSection couponSection);

        void showPromotions(CouponData.Promotion promotion);

        void finishRefresh();

        void resetRefresh();

    }

    interface CouponPresenter {
        void loadCoupons(String eventId);

        void receiveCoupon(String activityId);

        void shareCoupon(String activityId, String eventId, String targetItem, String source);
    }

}
