/*
 * Butter Knife binder for HomeFragment: bind wraps the target, finder and source in a
 * HomeFragment_ViewBinding and returns it as the Unbinder.
 */
package com.torvilia.xretail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(final Finder finder, final HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
