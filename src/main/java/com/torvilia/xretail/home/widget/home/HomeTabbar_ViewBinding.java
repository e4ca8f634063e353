/*
 * Binds HomeTabbar's three view fields inside the given source view and attaches a debounced click
 * listener on the arrow that calls onClickArrow. unbind reverses this: it clears the fields,
 * removes the arrow listener and makes any second call fail.
 */
package com.torvilia.xretail.home.widget.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.home.R;

public class HomeTabbar_ViewBinding implements Unbinder {
    private HomeTabbar target;

    private View arrowView;

    @UiThread
    public HomeTabbar_ViewBinding(final HomeTabbar target, View source) {
        this.target = target;

        // The view is required: a missing id or a view of the wrong type throws, and the quoted
        // field name is used in the error message.
        target.mContentTab = Utils.findRequiredViewAsType(source,
                R.id.content_tab_indicator, "field 'mContentTab'", PagerSlidingTabStrip.class);
        View arrowView = Utils.findRequiredView(source,
                R.id.home_img_arrow_down, "field 'mImgArrow' and method 'onClickArrow'");
        target.mImgArrow = Utils.castView(arrowView,
                R.id.home_img_arrow_down, "field 'mImgArrow'", ImageView.class);
        // The arrow view is kept in a field so that unbind can detach its listener later.
        this.arrowView = arrowView;
        arrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickArrow(view);
            }
        });
        target.mImgTabBg = Utils.findRequiredViewAsType(source,
                R.id.img_tab_bg, "field 'mImgTabBg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeTabbar target = this.target;
        // Clearing target first makes a repeated unbind throw here instead of running the teardown
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTab = null;
        target.mImgArrow = null;
        target.mImgTabBg = null;

        // Removing the listener stops the arrow view from holding on to the HomeTabbar after
        // unbind.
        arrowView.setOnClickListener(null);
        arrowView = null;
    }
}
