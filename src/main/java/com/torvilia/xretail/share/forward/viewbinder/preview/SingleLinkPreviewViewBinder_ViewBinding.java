/*
 * Wires the title, description and icon fields of SingleLinkPreviewViewBinder to tv_title, tv_desc
 * and brand_icon, and clears them on unbind. These lookups run inside the base constructor, so all
 * three fields are set before bindData can use them. A layout lacking any of these IDs fails
 * construction with IllegalStateException.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class SingleLinkPreviewViewBinder_ViewBinding implements Unbinder {
  private SingleLinkPreviewViewBinder target;

  @UiThread
  public SingleLinkPreviewViewBinder_ViewBinding(SingleLinkPreviewViewBinder target,
      View source) {
    this.target = target;

    target.mTvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvLinkTitle'", TextView.class);
    target.mTvLinkDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvLinkDesc'", TextView.class);
    target.mLinkBrandIcon = Utils.findRequiredViewAsType(source, R.id.brand_icon, "field 'mLinkBrandIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleLinkPreviewViewBinder target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLinkTitle = null;
    target.mTvLinkDesc = null;
    target.mLinkBrandIcon = null;
  }
}
