/*
 * ButterKnife binding for TimeLimitTabFragmentViewHolder: the constructor assigns the recycler,
 * empty view, empty parent and back-to-top button from the root, and unbind clears them.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.views.EmptyView;

public class TimeLimitTabFragmentViewHolder_ViewBinding implements Unbinder {
  private TimeLimitTabFragmentViewHolder target;

  @UiThread
  public TimeLimitTabFragmentViewHolder_ViewBinding(TimeLimitTabFragmentViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw when the id is missing or the view type differs, so layout mismatches
    // fail at bind time.
    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mPtrRecyclerView'", PullToRefreshRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    // empty_parent is looked up as a plain View, so any view type is accepted; it still must
    // exist.
    target.mEmptyParent = Utils.findRequiredView(source, R.id.empty_parent, "field 'mEmptyParent'");
    target.mBackToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'mBackToTop'", SimpleBackToTopButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLimitTabFragmentViewHolder target = this.target;
    // Target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyParent = null;
    target.mBackToTop = null;
  }
}
