/*
 * Implements ButterKnife's ViewBinder for BrandViewHolderButtons by passing the target, finder and
 * source to a new BrandViewHolderButtons_Unbinder and returning it.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandViewHolderButtons_ViewBinder implements ViewBinder<BrandViewHolderButtons> {
    @Override
    public Unbinder bind(Finder finder, BrandViewHolderButtons target, Object source) {
        return new BrandViewHolderButtons_Unbinder<>(target, finder, source);
    }
}
