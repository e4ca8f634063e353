/*
 * Binds BargainHomeFragment's annotated views and click handlers. The constructor finds each view
 * by id in the source view and stores it in the fragment's field. The three clickable groups get a
 * DebouncingOnClickListener that forwards to the fragment's handler. Those click views are kept
 * here so unbind can remove their listeners. unbind may run only once: it clears the target, then
 * nulls every bound field.
 */
package com.torvilia.xretail.bargain.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.view.MultiListenerViewPager;
import com.torvilia.xretail.sdk.widget.GoodPagerTabStrip;
import com.valsaro.minebex.views.EmptyView;

public class BargainHomeFragment_ViewBinding implements Unbinder {
  private BargainHomeFragment target;

  private View msgGroupView;

  private View backGroupView;

  private View pickGroupView;

  @UiThread
  public BargainHomeFragment_ViewBinding(final BargainHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // here must exist in the inflated layout.
    target.mTopBar = Utils.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'mTitleImage'", ImageView.class);
    target.mMsgBadge = Utils.findRequiredViewAsType(source, R.id.tv_msg_badge, "field 'mMsgBadge'", TextView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabStrip'", GoodPagerTabStrip.class);
    target.mTabStripDivider = Utils.findRequiredView(source, R.id.tab_indicator_divider, "field 'mTabStripDivider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", MultiListenerViewPager.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyView'", EmptyView.class);
    // One lookup serves as both the field value and the click target.
    view = Utils.findRequiredView(source, R.id.msg_group, "field 'msg_group' and method 'onClickMsg'");
    target.msg_group = view;
    msgGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_group, "field 'back_group' and method 'onClickBack'");
    target.back_group = view;
    backGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // pick_group is only a click target, and the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.pick_group, "method 'onClickPick'");
    pickGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainHomeFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTitleImage = null;
    target.mMsgBadge = null;
    target.mTabStrip = null;
    target.mTabStripDivider = null;
    target.mViewPager = null;
    target.mEmptyView = null;
    target.msg_group = null;
    target.back_group = null;

    // Clearing the listeners stops clicks from reaching the fragment after unbinding.
    msgGroupView.setOnClickListener(null);
    msgGroupView = null;
    backGroupView.setOnClickListener(null);
    backGroupView = null;
    pickGroupView.setOnClickListener(null);
    pickGroupView = null;
  }
}
