/*
 * ButterKnife ViewBinder for CouponActivity: bind passes target, finder and source to a new
 * CouponActivity_Unbinder and returns it.
 */
package com.torvilia.xretail.member.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponActivity_ViewBinder implements ViewBinder<CouponActivity> {
  @Override
  public Unbinder bind(Finder finder, final CouponActivity target, Object source) {
    return new CouponActivity_Unbinder<>(target, finder, source);
  }
}
