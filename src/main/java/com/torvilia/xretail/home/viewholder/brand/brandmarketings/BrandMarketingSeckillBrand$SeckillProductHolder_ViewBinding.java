/*
 * Connects one product slot's image, start-time label and price label to a SeckillProductHolder.
 * Each ID is looked up inside the slot's own view, so the same IDs can repeat across the three
 * slots of a brand row. unbind nulls those fields and drops the holder reference.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView;

public class BrandMarketingSeckillBrand$SeckillProductHolder_ViewBinding implements Unbinder {
  private BrandMarketingSeckillBrand.SeckillProductHolder target;

  @UiThread
  public BrandMarketingSeckillBrand$SeckillProductHolder_ViewBinding(
      BrandMarketingSeckillBrand.SeckillProductHolder target, View source) {
    this.target = target;

    target.pdtImg = Utils.findRequiredViewAsType(source, R.id.pdt_img, "field 'pdtImg'", XRoundedImageView.class);
    target.pdtTime = Utils.findRequiredViewAsType(source, R.id.pdt_time, "field 'pdtTime'", TextView.class);
    target.pdtPrice = Utils.findRequiredViewAsType(source, R.id.pdt_price, "field 'pdtPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMarketingSeckillBrand.SeckillProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails the null check and
    // throws.
    this.target = null;

    target.pdtImg = null;
    target.pdtTime = null;
    target.pdtPrice = null;
  }
}
