/*
 * Implements ButterKnife's ViewBinder for LabelViewHolder; each bind call returns a new
 * LabelViewHolder_Unbinder made from target, finder and source.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class LabelViewHolder_ViewBinder implements butterknife.internal.ViewBinder<LabelViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final LabelViewHolder target, Object source) {
    return new LabelViewHolder_Unbinder<>(target, finder, source);
  }
}
