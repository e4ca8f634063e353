/*
 * Connects the four view fields of an OrderViewBinder.ViewHolder to views found by id under a
 * source view, and clears them on unbind; the constructor does the lookups and unbind undoes them
 * once.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class OrderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private OrderViewBinder.ViewHolder target;

  @UiThread
  public OrderViewBinder$ViewHolder_ViewBinding(OrderViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that failure message.
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderMore = Utils.findRequiredViewAsType(source, R.id.tv_order_more, "field 'tvOrderMore'", TextView.class);
    target.mOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_container, "field 'mOrderContainer'", ViewGroup.class);
    target.mHeaderContainer = Utils.findRequiredView(source, R.id.rl_header_container, "field 'mHeaderContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the first unbind, target is null, so a second call throws and each binding can be
    // cleared only once.
    OrderViewBinder.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.tvOrderTitle = null;
    target.tvOrderMore = null;
    target.mOrderContainer = null;
    target.mHeaderContainer = null;
  }
}
