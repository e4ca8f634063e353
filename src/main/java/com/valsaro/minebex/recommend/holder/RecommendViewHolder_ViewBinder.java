/*
 * Butter Knife binder that ignores the Finder, casts the source to a View and returns a new
 * RecommendViewHolder_ViewBinding for the target as its Unbinder.
 */
package com.valsaro.minebex.recommend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendViewHolder_ViewBinder implements ViewBinder<RecommendViewHolder> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, RecommendViewHolder target, Object source) {
        return new RecommendViewHolder_ViewBinding(target, (android.view.View) source);
    }
}
