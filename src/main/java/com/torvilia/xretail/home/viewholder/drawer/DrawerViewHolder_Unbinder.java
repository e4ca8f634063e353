package com.torvilia.xretail.home.viewholder.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The binding made by DrawerViewHolder_ViewBinder (the older ButterKnife entry): binds the target's views
 * in source (an activity, a dialog or a view) through DrawerViewHolder_ViewBinding.
 */
final class DrawerViewHolder_Unbinder<T extends DrawerViewHolder> implements Unbinder {
    private final Unbinder binding;

    DrawerViewHolder_Unbinder(T target, Finder finder, Object source) {
        View view;
        if (source instanceof Activity) {
            view = ((Activity) source).getWindow().getDecorView();
        } else if (source instanceof Dialog) {
            view = ((Dialog) source).getWindow().getDecorView();
        } else {
            view = (View) source;
        }
        binding = new DrawerViewHolder_ViewBinding(target, view);
    }

    @Override
    public void unbind() {
        binding.unbind();
    }
}
