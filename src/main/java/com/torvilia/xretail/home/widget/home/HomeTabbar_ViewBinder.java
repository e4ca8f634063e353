/*
 * ButterKnife ViewBinder for HomeTabbar: bind passes target, finder and source to a new
 * HomeTabbar_Unbinder and returns it.
 */
package com.torvilia.xretail.home.widget.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeTabbar_ViewBinder implements ViewBinder<HomeTabbar> {
  @Override
  public Unbinder bind(Finder finder, final HomeTabbar target, Object source) {
    return new HomeTabbar_Unbinder<>(target, finder, source);
  }
}
