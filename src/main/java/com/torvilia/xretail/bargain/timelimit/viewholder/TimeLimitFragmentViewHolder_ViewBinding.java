/*
 * ButterKnife binding for TimeLimitFragmentViewHolder: the constructor looks up the four views
 * from the root and assigns them to the holder's fields, and unbind clears them again.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.view.MineBexPullToRefreshNestedScrollView;
import com.torvilia.xretail.sdk.view.TimeSlotView;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.views.EmptyView;

public class TimeLimitFragmentViewHolder_ViewBinding implements Unbinder {
  private TimeLimitFragmentViewHolder target;

  @UiThread
  public TimeLimitFragmentViewHolder_ViewBinding(TimeLimitFragmentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // mismatch fails during bind rather than on first use.
    target.mPtrScrollView = Utils.findRequiredViewAsType(source, R.id.ptr_scroll_view, "field 'mPtrScrollView'", MineBexPullToRefreshNestedScrollView.class);
    target.mTimeSlotView = Utils.findRequiredViewAsType(source, R.id.time_slot_view, "field 'mTimeSlotView'", TimeSlotView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerAnalyzer.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLimitFragmentViewHolder target = this.target;
    // Only one unbind is allowed; target is nulled first, so a repeat call throws. After it, the
    // holder's getCurrentFragment returns null because mViewPager is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrScrollView = null;
    target.mTimeSlotView = null;
    target.mViewPager = null;
    target.mEmptyView = null;
  }
}
