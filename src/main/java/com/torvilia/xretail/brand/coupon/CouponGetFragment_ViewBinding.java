/*
 * Binds CouponGetFragment's annotated view fields from a root view and wires tv_finish to its
 * onClick. unbind undoes all of it. The fragment keeps the Unbinder returned by ButterKnife.bind
 * in onCreateView and calls unbind in onDestroyView, so no views are held after the view is
 * destroyed.
 */
package com.torvilia.xretail.brand.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CouponGetFragment_ViewBinding implements Unbinder {
  private CouponGetFragment target;

  private View finishView;

  @UiThread
  public CouponGetFragment_ViewBinding(final CouponGetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when an id is missing, so the layout
    // must contain every one of these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mEmptyView'", ImageView.class);
    target.mCouponContainer = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'mCouponContainer'", LinearLayout.class);
    target.mCouponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'mCouponTitle'", TextView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.mPromotionContainer = Utils.findRequiredViewAsType(source, R.id.promotion_container, "field 'mPromotionContainer'", LinearLayout.class);
    target.mPromotionTitle = Utils.findRequiredViewAsType(source, R.id.promotion_title, "field 'mPromotionTitle'", TextView.class);
    target.mPromotionItemContent = Utils.findRequiredViewAsType(source, R.id.promotion_item_content, "field 'mPromotionItemContent'", LinearLayout.class);
    // tv_finish is also required and forwards taps to onClick; the debouncing listener drops rapid
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponGetFragment target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRootView = null;
    target.mEmptyView = null;
    target.mCouponContainer = null;
    target.mCouponTitle = null;
    target.pullToRefresh = null;
    target.mPromotionContainer = null;
    target.mPromotionTitle = null;
    target.mPromotionItemContent = null;

    // Removing the listener drops the anonymous listener's reference back to the fragment.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
