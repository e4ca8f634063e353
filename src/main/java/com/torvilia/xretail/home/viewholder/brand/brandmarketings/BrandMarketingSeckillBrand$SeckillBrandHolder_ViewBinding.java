/*
 * Wires the three views of a brand row into a SeckillBrandHolder. The constructor looks each one
 * up by ID in source and stores it in the matching holder field, and the lookups throw if an ID is
 * missing from the layout. unbind releases those references again.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandMarketingSeckillBrand$SeckillBrandHolder_ViewBinding implements Unbinder {
  private BrandMarketingSeckillBrand.SeckillBrandHolder target;

  @UiThread
  public BrandMarketingSeckillBrand$SeckillBrandHolder_ViewBinding(BrandMarketingSeckillBrand.SeckillBrandHolder target,
      View source) {
    this.target = target;

    target.brandContainer = Utils.findRequiredView(source, R.id.brand_container, "field 'brandContainer'");
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'brandLogo'", ImageView.class);
    target.promotionText = Utils.findRequiredViewAsType(source, R.id.promotion_text, "field 'promotionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMarketingSeckillBrand.SeckillBrandHolder target = this.target;
    // Target is already null on a second call, so this throws and each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandContainer = null;
    target.brandLogo = null;
    target.promotionText = null;
  }
}
