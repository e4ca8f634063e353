package com.torvilia.xretail.home.viewholder.brand;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The binding made by BrandVipViewHolder_ViewBinder (the older ButterKnife entry): binds the target's views
 * in source (an activity, a dialog or a view) through BrandVipViewHolder_ViewBinding.
 */
final class BrandVipViewHolder_Unbinder<T extends BrandVipViewHolder> implements Unbinder {
    private final Unbinder binding;

    BrandVipViewHolder_Unbinder(T target, Finder finder, Object source) {
        View view;
        if (source instanceof Activity) {
            view = ((Activity) source).getWindow().getDecorView();
        } else if (source instanceof Dialog) {
            view = ((Dialog) source).getWindow().getDecorView();
        } else {
            view = (View) source;
        }
        binding = new BrandVipViewHolder_ViewBinding(target, view);
    }

    @Override
    public void unbind() {
        binding.unbind();
    }
}
