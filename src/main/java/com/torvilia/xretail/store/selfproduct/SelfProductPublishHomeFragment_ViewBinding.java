/*
 * Binds the fragment's tips text and its button from the source view, and nulls both on unbind.
 */
package com.torvilia.xretail.store.selfproduct;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class SelfProductPublishHomeFragment_ViewBinding implements Unbinder {
  private SelfProductPublishHomeFragment target;

  @UiThread
  public SelfProductPublishHomeFragment_ViewBinding(SelfProductPublishHomeFragment target,
      View source) {
    this.target = target;

    target.tips = Utils.findRequiredViewAsType(source, R.id.self_product_publish_tips, "field 'tips'", TextView.class);
    // The button is looked up without a class check, so any View under this id is accepted.
    target.btn = Utils.findRequiredView(source, R.id.merchandise_btn, "field 'btn'");
  }

  @Override
  public void unbind() {
    SelfProductPublishHomeFragment target = this.target;
    // unbind works once; a repeated call throws because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.btn = null;
  }
}
