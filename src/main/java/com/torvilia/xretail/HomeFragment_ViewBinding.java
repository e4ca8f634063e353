/*
 * Wires three views of the inflated layout into a HomeFragment's fields and later releases them.
 * The constructor looks each view up by id in the source view, and unbind may run only once,
 * leaving the fragment's three fields null afterwards.
 */
package com.torvilia.xretail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.widget.loopholder.HomeFloatToastView;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.views.EmptyView;

/**
 * Binds the views of home_fragment_main (the source view) into HomeFragment's fields; unbind
 * clears them again.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        View view = (View) source;
        // findRequiredViewAsType throws when the id is absent from the source view or the view is
        // not of the given class; the quoted field name is used in that error.
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.content_view_pager, "field 'mViewPager'", ViewPagerAnalyzer.class);
        target.mEmptyView = Utils.findRequiredViewAsType(view, R.id.home_empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mHomeFloatToast = Utils.findRequiredViewAsType(view, R.id.home_float_toast, "field 'mHomeFloatToast'", HomeFloatToastView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call fails at the null check
        // above instead of clearing twice.
        this.target = null;
        target.mViewPager = null;
        target.mEmptyView = null;
        target.mHomeFloatToast = null;
    }
}
