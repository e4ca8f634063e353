package com.torvilia.xretail.member.coupon.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The binding made by CouponViewHolder_ViewBinder (the older ButterKnife entry): binds the target's views
 * in source (an activity, a dialog or a view) through CouponViewHolder_ViewBinding.
 */
final class CouponViewHolder_Unbinder<T extends CouponViewHolder> implements Unbinder {
    private final Unbinder binding;

    CouponViewHolder_Unbinder(T target, Finder finder, Object source) {
        View view;
        if (source instanceof Activity) {
            view = ((Activity) source).getWindow().getDecorView();
        } else if (source instanceof Dialog) {
            view = ((Dialog) source).getWindow().getDecorView();
        } else {
            view = (View) source;
        }
        binding = new CouponViewHolder_ViewBinding(target, view);
    }

    @Override
    public void unbind() {
        binding.unbind();
    }
}
