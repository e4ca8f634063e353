/*
 * Extends the shared poster binding with the four-image list for FourNewPreviewViewBinder. The
 * base constructor binds the shared fields first, and unbind clears the list before handing the
 * shared fields to the base unbind.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class FourNewPreviewViewBinder_ViewBinding extends BasePicsPreviewViewBinder_ViewBinding {
  /**
   * Kept apart from the base class's private target so that this class can check and clear its own
   * field.
   */
  private FourNewPreviewViewBinder target;

  @UiThread
  public FourNewPreviewViewBinder_ViewBinding(FourNewPreviewViewBinder target, View source) {
    super(target, source);

    this.target = target;

    // The four ids are required and kept in img_preview_1 to img_preview_4 order, which is the
    // order bindData uses for image indexes 0 to 3.
    target.mPosterImgs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.img_preview_1, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_2, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_3, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_4, "field 'mPosterImgs'", ImageView.class));
  }

  @Override
  public void unbind() {
    FourNewPreviewViewBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImgs = null;

    // Called last, so the shared fields are cleared only after the list, and the base check still
    // throws if it was already cleared.
    super.unbind();
  }
}
