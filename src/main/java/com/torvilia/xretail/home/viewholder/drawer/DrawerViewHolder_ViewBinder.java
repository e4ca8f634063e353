/*
 * Implements ButterKnife's ViewBinder for DrawerViewHolder; each bind call returns a new
 * DrawerViewHolder_Unbinder made from target, finder and source.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class DrawerViewHolder_ViewBinder implements butterknife.internal.ViewBinder<DrawerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final DrawerViewHolder target, Object source) {
    return new DrawerViewHolder_Unbinder<>(target, finder, source);
  }
}
