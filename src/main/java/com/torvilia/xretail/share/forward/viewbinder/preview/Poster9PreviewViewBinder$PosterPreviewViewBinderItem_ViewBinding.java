/*
 * Binds the three image views and three price views inside one poster row of
 * Poster9PreviewViewBinder. Each row item binds against its own row view. That lets the same IDs,
 * poster_img1 to 3 and poster_price1 to 3, repeat in every row and still resolve to that row's
 * views.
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

public class Poster9PreviewViewBinder$PosterPreviewViewBinderItem_ViewBinding implements Unbinder {
  private Poster9PreviewViewBinder.PosterPreviewViewBinderItem target;

  @UiThread
  public Poster9PreviewViewBinder$PosterPreviewViewBinderItem_ViewBinding(
      Poster9PreviewViewBinder.PosterPreviewViewBinderItem target, View source) {
    this.target = target;

    // Each list holds exactly three views in ID order, because required lookups never yield null.
    // bindData reads positions 0 to 2 directly.
    target.mPosterImgs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.poster_img1, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.poster_img2, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.poster_img3, "field 'mPosterImgs'", ImageView.class));
    target.mPosterPrices = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.poster_price1, "field 'mPosterPrices'", TextView.class), Utils.findRequiredViewAsType(source, R.id.poster_price2, "field 'mPosterPrices'", TextView.class), Utils.findRequiredViewAsType(source, R.id.poster_price3, "field 'mPosterPrices'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    Poster9PreviewViewBinder.PosterPreviewViewBinderItem target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImgs = null;
    target.mPosterPrices = null;
  }
}
