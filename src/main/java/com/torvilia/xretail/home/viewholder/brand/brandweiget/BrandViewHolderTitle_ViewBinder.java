/*
 * ButterKnife ViewBinder for BrandViewHolderTitle: bind hands the target, finder and source to a
 * new BrandViewHolderTitle_Unbinder and returns it.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class BrandViewHolderTitle_ViewBinder implements butterknife.internal.ViewBinder<BrandViewHolderTitle> {
  @Override
  public Unbinder bind(Finder finder, final BrandViewHolderTitle target, Object source) {
    return new BrandViewHolderTitle_Unbinder<>(target, finder, source);
  }
}
