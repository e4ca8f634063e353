/*
 * Binds the select-all image, its frame and label, and the product list view into the view
 * binder's fields from one source view. unbind clears those four fields and drops the target. The
 * fields may be read only after construction and before unbind.
 */
package com.torvilia.xretail.store.purchase.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class StorePurchaseFragmentViewBinder_ViewBinding implements Unbinder {
  private StorePurchaseFragmentViewBinder target;

  @UiThread
  public StorePurchaseFragmentViewBinder_ViewBinding(StorePurchaseFragmentViewBinder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, and the quoted field name
    // appears in the message.
    target.imgAllChoose = Utils.findRequiredViewAsType(source, R.id.img_all_choose, "field 'imgAllChoose'", ImageView.class);
    target.flAllChoose = Utils.findRequiredViewAsType(source, R.id.fl_all_choose, "field 'flAllChoose'", FrameLayout.class);
    target.tvAllChoose = Utils.findRequiredViewAsType(source, R.id.tv_all_choose, "field 'tvAllChoose'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StorePurchaseFragmentViewBinder target = this.target;
    // Calling unbind twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binder holds no reference to the view binder once
    // unbinding begins.
    this.target = null;

    target.imgAllChoose = null;
    target.flAllChoose = null;
    target.tvAllChoose = null;
    target.rvProduct = null;
  }
}
