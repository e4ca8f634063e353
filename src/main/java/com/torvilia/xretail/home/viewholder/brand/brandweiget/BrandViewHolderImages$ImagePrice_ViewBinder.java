/*
 * Implements ButterKnife's ViewBinder for the nested BrandViewHolderImages.ImagePrice by passing
 * the target, finder and source to a new ImagePrice_Unbinder and returning it.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandViewHolderImages$ImagePrice_ViewBinder implements ViewBinder<BrandViewHolderImages.ImagePrice> {
    @Override
    public Unbinder bind(Finder finder, BrandViewHolderImages.ImagePrice target, Object source) {
        return new ImagePrice_Unbinder(target, finder, source);
    }
}
