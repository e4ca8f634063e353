/*
 * Implements ButterKnife's ViewBinder for DrawerFragment by passing the target, finder and source
 * to a new DrawerFragment_Unbinder and returning it.
 */
package com.torvilia.xretail.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerFragment_ViewBinder implements ViewBinder<DrawerFragment> {
    @Override
    public Unbinder bind(Finder finder, DrawerFragment target, Object source) {
        return new DrawerFragment_Unbinder<>(target, finder, source);
    }
}
