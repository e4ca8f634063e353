/*
 * Binds PayPackageInfluenceInfoViewHolder's one title field. The constructor finds the pay_title
 * id in the source view as a TextView, and unbind sets the field back to null once, throwing on
 * any later call.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class PayPackageInfluenceInfoViewHolder_ViewBinding implements Unbinder {
  private PayPackageInfluenceInfoViewHolder target;

  @UiThread
  public PayPackageInfluenceInfoViewHolder_ViewBinding(PayPackageInfluenceInfoViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a TextView.
    target.mTvTitile = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'mTvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPackageInfluenceInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitile = null;
  }
}
