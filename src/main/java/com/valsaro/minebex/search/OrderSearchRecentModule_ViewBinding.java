/*
 * Binds the recent-search module's clear icon and button group to views found by id under the
 * given root. Each lookup fails if the id is absent or the view has another type. unbind sets both
 * fields and the stored target back to null.
 */
package com.valsaro.minebex.search;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.view.ChangeLineRadioGroup;
import com.valsaro.minebex.corebusiness.R;

public class OrderSearchRecentModule_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a repeated call.
   */
  private OrderSearchRecentModule target;

  @UiThread
  public OrderSearchRecentModule_ViewBinding(OrderSearchRecentModule target, View source) {
    this.target = target;

    target.mClearIcon = Utils.findRequiredViewAsType(source, R.id.xr_recent_search_clear_icon, "field 'mClearIcon'", ImageView.class);
    target.mRecentSearchItemContainer = Utils.findRequiredViewAsType(source, R.id.xr_recent_search_item_container, "field 'mRecentSearchItemContainer'", ChangeLineRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchRecentModule target = this.target;
    // Unbinding twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearIcon = null;
    target.mRecentSearchItemContainer = null;
  }
}
