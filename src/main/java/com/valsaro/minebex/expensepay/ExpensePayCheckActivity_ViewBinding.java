/*
 * Wires the activity's four annotated view fields: the constructor looks up each view by id in the
 * given source view, and unbind clears them all again.
 */
package com.valsaro.minebex.expensepay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.android.hbview.topbar.HBTopbar;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.views.EmptyView;

public class ExpensePayCheckActivity_ViewBinding implements Unbinder {
  private ExpensePayCheckActivity target;

  @UiThread
  public ExpensePayCheckActivity_ViewBinding(ExpensePayCheckActivity target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing from the layout or the view has a
    // different type; the quoted field name is used in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HBTopbar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'mContentContainer'", LinearLayout.class);
    target.mOtherBtnContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mOtherBtnContainer'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensePayCheckActivity target = this.target;
    // A second call to unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mTopBar = null;
    target.mContentContainer = null;
    target.mOtherBtnContainer = null;
    target.mEmptyView = null;
  }
}
