/*
 * Looks up the fragment's pull-to-refresh view by id and stores it in the fragment's field, then
 * clears that field on unbind.
 */
package com.valsaro.minebex.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.corebusiness.R;

public class PaySuccessRetailFragment_ViewBinding implements Unbinder {
  private PaySuccessRetailFragment target;

  @UiThread
  public PaySuccessRetailFragment_ViewBinding(PaySuccessRetailFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks this id or the view has another type.
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'mPullToRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessRetailFragment target = this.target;
    // Unbind works once; a second call throws because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefresh = null;
  }
}
