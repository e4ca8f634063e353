/*
 * Binding helper for CouponActivity. The constructor finds the pager and tab strip views in
 * source, stores them in the activity's fields, and attaches a debounced click listener on
 * img_back_top that calls onViewClicked. unbind clears those fields and the listener, and it may
 * run only once.
 */
package com.torvilia.xretail.member.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.member.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Kept so that unbind can remove the click listener again.
   */
  private View viewImgBackTop;

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTab'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.img_back_top, "method 'onViewClicked'");
    viewImgBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;

    viewImgBackTop.setOnClickListener(null);
    viewImgBackTop = null;
  }
}
