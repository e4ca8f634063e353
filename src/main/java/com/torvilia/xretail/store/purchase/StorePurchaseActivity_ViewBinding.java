/*
 * Looks up the activity's back icon and title in the inflated layout and stores them in its
 * fields. unbind nulls the same fields and lets go of the activity.
 */
package com.torvilia.xretail.store.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class StorePurchaseActivity_ViewBinding implements Unbinder {
  private StorePurchaseActivity target;

  @UiThread
  public StorePurchaseActivity_ViewBinding(StorePurchaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    StorePurchaseActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.title = null;
  }
}
