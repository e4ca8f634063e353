/*
 * Binds the drawer's three views onto a BrandDrawerView in ButterKnife's binding style and routes
 * clicks on reset and confirm to their handler methods. The two clickable views are kept so unbind
 * can detach their listeners. Unbind also nulls the target's view fields and can run only once.
 */
package com.torvilia.xretail.brand.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class BrandDrawerView_ViewBinding implements Unbinder {
  private BrandDrawerView target;

  private View filterResetView;

  private View filterConfirmView;

  @UiThread
  public BrandDrawerView_ViewBinding(final BrandDrawerView target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method when the layout lacks this id, rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.xr_search_filter_reset, "field 'xrSearchFilterReset' and method 'onXrSearchFilterResetClicked'");
    target.xrSearchFilterReset = Utils.castView(view, R.id.xr_search_filter_reset, "field 'xrSearchFilterReset'", AdvancedTextView.class);
    // Kept so unbind can later remove the click listener from this exact view.
    filterResetView = view;
    // The debouncing listener ignores clicks that arrive too soon after the previous one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onXrSearchFilterResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xr_search_filter_confirm, "field 'xrSearchFilterConfirm' and method 'onXrSearchFilterConfirmClicked'");
    target.xrSearchFilterConfirm = Utils.castView(view, R.id.xr_search_filter_confirm, "field 'xrSearchFilterConfirm'", AdvancedTextView.class);
    filterConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onXrSearchFilterConfirmClicked();
      }
    });
    // The list has no click handler, so only its field is set and no view reference is kept.
    target.xrSearchFilterList = Utils.findRequiredViewAsType(source, R.id.xr_search_filter_list, "field 'xrSearchFilterList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDrawerView target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrSearchFilterReset = null;
    target.xrSearchFilterConfirm = null;
    target.xrSearchFilterList = null;

    // Removing the listeners stops the views from keeping the target reachable through their
    // anonymous click handlers after unbind.
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterConfirmView.setOnClickListener(null);
    filterConfirmView = null;
  }
}
