package com.torvilia.xretail.home.widget.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The binding made by HomeTabbar_ViewBinder (the older ButterKnife entry): binds the target's views
 * in source (an activity, a dialog or a view) through HomeTabbar_ViewBinding.
 */
final class HomeTabbar_Unbinder<T extends HomeTabbar> implements Unbinder {
    private final Unbinder binding;

    HomeTabbar_Unbinder(T target, Finder finder, Object source) {
        View view;
        if (source instanceof Activity) {
            view = ((Activity) source).getWindow().getDecorView();
        } else if (source instanceof Dialog) {
            view = ((Dialog) source).getWindow().getDecorView();
        } else {
            view = (View) source;
        }
        binding = new HomeTabbar_ViewBinding(target, view);
    }

    @Override
    public void unbind() {
        binding.unbind();
    }
}
