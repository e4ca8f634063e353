/*
 * Binds imgPreview1 for OneNewPreviewViewBinder on top of the fields the superclass binding fills,
 * and releases them in reverse order.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class OneNewPreviewViewBinder_ViewBinding extends BasePicsPreviewViewBinder_ViewBinding {
  private OneNewPreviewViewBinder target;

  @UiThread
  public OneNewPreviewViewBinder_ViewBinding(OneNewPreviewViewBinder target, View source) {
    // The superclass binding runs first, so the inherited fields are set before this class adds
    // its own.
    super(target, source);

    this.target = target;

    target.imgPreview1 = Utils.findRequiredViewAsType(source, R.id.img_preview_1, "field 'imgPreview1'", ImageView.class);
  }

  @Override
  public void unbind() {
    OneNewPreviewViewBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview1 = null;

    // This class's own field is cleared first, then the superclass releases the fields it bound.
    super.unbind();
  }
}
