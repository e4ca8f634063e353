/*
 * Implements ButterKnife's ViewBinder for BrandViewHolderInfo; each bind call returns a new
 * BrandViewHolderInfo_Unbinder built from the target, finder and source.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class BrandViewHolderInfo_ViewBinder implements butterknife.internal.ViewBinder<BrandViewHolderInfo> {
  @Override
  public Unbinder bind(Finder finder, final BrandViewHolderInfo target, Object source) {
    return new BrandViewHolderInfo_Unbinder<>(target, finder, source);
  }
}
