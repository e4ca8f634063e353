/*
 * Finds the title view for NormalAllPicNameVH and releases it on unbind. A missing id or a view
 * that is not a LabelTextView throws, and unbinding twice throws IllegalStateException.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.LabelTextView;

public class NormalAllPicNameVH_ViewBinding implements Unbinder {
  private NormalAllPicNameVH target;

  @UiThread
  public NormalAllPicNameVH_ViewBinding(NormalAllPicNameVH target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", LabelTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalAllPicNameVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
