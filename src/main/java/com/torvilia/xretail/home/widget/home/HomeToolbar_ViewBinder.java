/*
 * ButterKnife ViewBinder for HomeToolbar: bind passes target, finder and source to a new
 * HomeToolbar_Unbinder and returns it.
 */
package com.torvilia.xretail.home.widget.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeToolbar_ViewBinder implements ViewBinder<HomeToolbar> {
  @Override
  public Unbinder bind(Finder finder, final HomeToolbar target, Object source) {
    return new HomeToolbar_Unbinder<>(target, finder, source);
  }
}
