/*
 * Implements ButterKnife's ViewBinder for TabFragment by passing the target, finder and source to
 * a new TabFragment_Unbinder and returning it.
 */
package com.torvilia.xretail.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabFragment_ViewBinder implements ViewBinder<TabFragment> {
    @Override
    public Unbinder bind(Finder finder, TabFragment target, Object source) {
        return new TabFragment_Unbinder<>(target, finder, source);
    }
}
