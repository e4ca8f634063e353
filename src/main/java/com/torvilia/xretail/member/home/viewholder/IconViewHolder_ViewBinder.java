/*
 * Implements ButterKnife's ViewBinder for IconViewHolder; every bind call returns a new
 * IconViewHolder_Unbinder made from target, finder and source.
 */
package com.torvilia.xretail.member.home.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IconViewHolder_ViewBinder implements ViewBinder<IconViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final IconViewHolder target, Object source) {
    return new IconViewHolder_Unbinder<>(target, finder, source);
  }
}
