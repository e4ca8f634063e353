/*
 * Implements ButterKnife's ViewBinder for BrandVipViewHolder by passing the target, finder and
 * source to a new BrandVipViewHolder_Unbinder and returning it.
 */
package com.torvilia.xretail.home.viewholder.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandVipViewHolder_ViewBinder implements ViewBinder<BrandVipViewHolder> {
    @Override
    public Unbinder bind(Finder finder, BrandVipViewHolder target, Object source) {
        return new BrandVipViewHolder_Unbinder<>(target, finder, source);
    }
}
