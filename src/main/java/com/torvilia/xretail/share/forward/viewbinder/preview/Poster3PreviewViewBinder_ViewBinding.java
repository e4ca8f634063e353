/*
 * Wires the poster fields of Poster3PreviewViewBinder to the views in the three-poster layout and
 * clears them on unbind. The base constructor's ButterKnife.bind call reaches this constructor, so
 * every field is set before bindData can run. A missing or wrongly typed view fails at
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

public class Poster3PreviewViewBinder_ViewBinding implements Unbinder {
  private Poster3PreviewViewBinder target;

  @UiThread
  public Poster3PreviewViewBinder_ViewBinding(Poster3PreviewViewBinder target, View source) {
    this.target = target;

    target.mPosterBrandIcon = Utils.findRequiredViewAsType(source, R.id.img_preview_brand_name, "field 'mPosterBrandIcon'", ImageView.class);
    target.mImgPosterQr = Utils.findRequiredViewAsType(source, R.id.img_preview_qr, "field 'mImgPosterQr'", ImageView.class);
    target.mTvPosterTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_brand_name, "field 'mTvPosterTitle'", TextView.class);
    target.mTvPosterDesc = Utils.findRequiredViewAsType(source, R.id.tv_preview_brand_name_subtext, "field 'mTvPosterDesc'", TextView.class);
    // The order of the IDs fixes the list positions. img_preview_1 is index 0, so entry 0 of
    // topThreeImages lands in it. The prices list follows the same order, and neither list can
    // hold null.
    target.mPosterImgs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.img_preview_1, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_2, "field 'mPosterImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_preview_3, "field 'mPosterImgs'", ImageView.class));
    target.mPrices = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.poster_price1, "field 'mPrices'", TextView.class), Utils.findRequiredViewAsType(source, R.id.poster_price2, "field 'mPrices'", TextView.class), Utils.findRequiredViewAsType(source, R.id.poster_price3, "field 'mPrices'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    Poster3PreviewViewBinder target = this.target;
    // The first unbind nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the binder's view fields are null, so bindData must not run on that binder again.
    target.mPosterBrandIcon = null;
    target.mImgPosterQr = null;
    target.mTvPosterTitle = null;
    target.mTvPosterDesc = null;
    target.mPosterImgs = null;
    target.mPrices = null;
  }
}
