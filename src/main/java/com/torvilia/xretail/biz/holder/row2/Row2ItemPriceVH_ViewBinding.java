/*
 * Assigns Row2ItemPriceVH's price and buyer views from source when ButterKnife.bind runs, failing
 * if either id is missing or of the wrong type; unbind clears both fields so the holder drops its
 * view references, and a second unbind throws.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.biz.R;

public class Row2ItemPriceVH_ViewBinding implements Unbinder {
  private Row2ItemPriceVH target;

  @UiThread
  public Row2ItemPriceVH_ViewBinding(Row2ItemPriceVH target, View source) {
    this.target = target;

    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mBuyPeople = Utils.findRequiredViewAsType(source, R.id.buy_people, "field 'mBuyPeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Row2ItemPriceVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceView = null;
    target.mBuyPeople = null;
  }
}
