package com.torvilia.xretail.member.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The binding made by InviteDialog_ViewBinder (the older ButterKnife entry): binds the target's views
 * in source (an activity, a dialog or a view) through InviteDialog_ViewBinding.
 */
final class InviteDialogUnbinder<T extends InviteDialog> implements Unbinder {
    private final Unbinder binding;

    InviteDialogUnbinder(T target, Finder finder, Object source) {
        View view;
        if (source instanceof Activity) {
            view = ((Activity) source).getWindow().getDecorView();
        } else if (source instanceof Dialog) {
            view = ((Dialog) source).getWindow().getDecorView();
        } else {
            view = (View) source;
        }
        binding = new InviteDialog_ViewBinding(target, view);
    }

    @Override
    public void unbind() {
        binding.unbind();
    }
}
