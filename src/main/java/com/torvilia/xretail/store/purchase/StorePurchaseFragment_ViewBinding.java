/*
 * Fills the fragment's purchase button, empty view and loading view from the given source view,
 * and nulls them again on unbind. The fields stay valid only between construction and unbind.
 */
package com.torvilia.xretail.store.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.loading.LoadingView;

public final class StorePurchaseFragment_ViewBinding implements Unbinder {
  private StorePurchaseFragment target;

  @UiThread
  public StorePurchaseFragment_ViewBinding(StorePurchaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or is not of the given class, so the layout must
    // contain all three views.
    target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btn_purchase, "field 'btnPurchase'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.store_purchase_empty, "field 'emptyView'", EmptyView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.store_purchase_loading, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    StorePurchaseFragment target = this.target;
    // unbind may run only once; a repeat call finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binder keeps no hold
    // on the fragment afterward.
    this.target = null;

    target.btnPurchase = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}
