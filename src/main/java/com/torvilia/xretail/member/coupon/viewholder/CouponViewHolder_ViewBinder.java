/*
 * ButterKnife ViewBinder for CouponViewHolder: bind passes target, finder and source to a new
 * CouponViewHolder_Unbinder and returns it.
 */
package com.torvilia.xretail.member.coupon.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CouponViewHolder_ViewBinder implements butterknife.internal.ViewBinder<CouponViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final CouponViewHolder target, Object source) {
    return new CouponViewHolder_Unbinder<>(target, finder, source);
  }
}
