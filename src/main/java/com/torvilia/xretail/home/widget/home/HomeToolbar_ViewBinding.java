/*
 * Binds the toolbar's child views from a source view into fields of a HomeToolbar, wires three
 * click handlers, and undoes all of it on unbind. The constructor looks up each view by resource
 * id through the Utils helpers, which fail when a required view is absent or of the wrong type. It
 * keeps the three clickable views in its own fields so that unbind can detach their listeners. The
 * nav group and the message group both send clicks to onViewClicked, and the search layout sends
 * them to onSearchClicked. unbind may run only once per binding.
 */
package com.torvilia.xretail.home.widget.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class HomeToolbar_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private HomeToolbar target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still reach
   * them to clear listeners after the target is released.
   */
  private View navGroupView;

  private View searchMainView;

  private View msgGroupView;

  @UiThread
  public HomeToolbar_ViewBinding(final HomeToolbar target, View source) {
    this.target = target;

    target.toolbarBg = Utils.findRequiredViewAsType(source, R.id.img_toolbar_bg, "field 'toolbarBg'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener, and the message names both so a
    // missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.nav_group, "field 'navGroup' and method 'onViewClicked'");
    target.navGroup = Utils.castView(view, R.id.nav_group, "field 'navGroup'", RelativeLayout.class);
    navGroupView = view;
    // The debouncing listener drops clicks repeated before it re-enables itself, then hands the
    // click to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNavIcon = Utils.findRequiredViewAsType(source, R.id.iv_nav_icon, "field 'ivNavIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_main, "field 'mainSearch' and method 'onSearchClicked'");
    target.mainSearch = Utils.castView(view, R.id.ll_search_main, "field 'mainSearch'", LinearLayout.class);
    searchMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onSearchClicked(v);
      }
    });
    target.homeTopLogo = Utils.findRequiredViewAsType(source, R.id.home_top_logo, "field 'homeTopLogo'", ImageView.class);
    target.fangdajing = Utils.findRequiredViewAsType(source, R.id.img_fangdajiang, "field 'fangdajing'", ImageView.class);
    target.tvNavSearch = Utils.findRequiredViewAsType(source, R.id.tv_nav_search, "field 'tvNavSearch'", TextView.class);
    target.tvMsgBadge = Utils.findRequiredViewAsType(source, R.id.tv_msg_badge, "field 'tvMsgBadge'", AdvancedTextView.class);
    // Shares onViewClicked with the nav group, so that handler has to branch on the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.msg_group, "field 'msgGroup' and method 'onViewClicked'");
    target.msgGroup = Utils.castView(view, R.id.msg_group, "field 'msgGroup'", RelativeLayout.class);
    msgGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.msgIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'msgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToolbar target = this.target;
    // A second call finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBg = null;
    target.navGroup = null;
    target.ivNavIcon = null;
    target.mainSearch = null;
    target.homeTopLogo = null;
    target.fangdajing = null;
    target.tvNavSearch = null;
    target.tvMsgBadge = null;
    target.msgGroup = null;
    target.msgIcon = null;

    // Listeners are removed because the anonymous classes capture the target and would otherwise
    // keep it reachable through these views.
    navGroupView.setOnClickListener(null);
    navGroupView = null;
    searchMainView.setOnClickListener(null);
    searchMainView = null;
    msgGroupView.setOnClickListener(null);
    msgGroupView = null;
  }
}
