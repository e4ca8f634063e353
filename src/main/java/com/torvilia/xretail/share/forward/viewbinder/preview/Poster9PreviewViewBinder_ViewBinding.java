/*
 * Binds the brand icon, QR image, title and subtitle views of Poster9PreviewViewBinder and clears
 * them on unbind. The row lists are not touched here. Each PosterPreviewViewBinderItem is bound by
 * its own binding class when the binder's constructor creates it, which happens after this binding
 * has run.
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

public class Poster9PreviewViewBinder_ViewBinding implements Unbinder {
  private Poster9PreviewViewBinder target;

  @UiThread
  public Poster9PreviewViewBinder_ViewBinding(Poster9PreviewViewBinder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these IDs makes construction throw
    // IllegalStateException.
    target.mPosterBrandIcon = Utils.findRequiredViewAsType(source, R.id.img_preview_brand_name, "field 'mPosterBrandIcon'", ImageView.class);
    target.mImgPosterQr = Utils.findRequiredViewAsType(source, R.id.img_preview_qr, "field 'mImgPosterQr'", ImageView.class);
    target.mTvPosterTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_brand_name, "field 'mTvPosterTitle'", TextView.class);
    target.mTvPosterDesc = Utils.findRequiredViewAsType(source, R.id.tv_preview_brand_name_subtext, "field 'mTvPosterDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the four fields set in the constructor are cleared, and a second call throws.
    Poster9PreviewViewBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterBrandIcon = null;
    target.mImgPosterQr = null;
    target.mTvPosterTitle = null;
    target.mTvPosterDesc = null;
  }
}
