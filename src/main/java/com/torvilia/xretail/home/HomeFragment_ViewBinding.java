/*
 * Implements ButterKnife's Unbinder for HomeFragment. The constructor finds five required views by
 * id under the source view and stores them in the fragment's fields, and unbind sets those fields
 * back to null. A missing view or a view of the wrong type makes the lookup fail. unbind may run
 * only once, since it clears the stored target.
 */
package com.torvilia.xretail.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.widget.loopholder.HomeFloatToastView;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.views.EmptyView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is absent or
        // has another type.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.home_empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'mViewPager'", ViewPagerAnalyzer.class);
        target.mHomeFloatToast = Utils.findRequiredViewAsType(source, R.id.home_float_toast, "field 'mHomeFloatToast'", HomeFloatToastView.class);
        target.mPromotionTipContainer = Utils.findRequiredViewAsType(source, R.id.home_main_promotion_tip_container, "field 'mPromotionTipContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A cleared target means unbind already ran, so a second call fails instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is dropped before its fields are cleared, so any later call hits the
            // check above.
            this.target = null;

            // Clear references to all the target's views
            target.mEmptyView = null;
            target.mStatusView = null;
            target.mViewPager = null;
            target.mHomeFloatToast = null;
            target.mPromotionTipContainer = null;
        }
    }
}
