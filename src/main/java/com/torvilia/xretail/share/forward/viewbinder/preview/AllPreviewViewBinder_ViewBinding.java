/*
 * Binds AllPreviewViewBinder's poster list to the six preview ImageViews of the inflated layout,
 * and clears it again on unbind. The constructor is marked for the UI thread, and unbind may be
 * called only once.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class AllPreviewViewBinder_ViewBinding implements Unbinder {
  private AllPreviewViewBinder target;

  @UiThread
  public AllPreviewViewBinder_ViewBinding(AllPreviewViewBinder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks any of the six ids fails here. List order
    // runs from img_preview_1 to img_preview_6, which is the order bindData fills.
    target.mPosterImgs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.img_preview_1, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_2, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_3, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_4, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_5, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_6, "field 'mPosterImgs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPreviewViewBinder target = this.target;
    // Target is nulled before the field is cleared, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImgs = null;
  }
}
