/*
 * Attaches the banner image and the brand-list RecyclerView to a BrandMarketingSeckillBrand holder
 * by looking up their IDs in its item view. unbind releases both references and can run only once
 * per binding.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandMarketingSeckillBrand_ViewBinding implements Unbinder {
  private BrandMarketingSeckillBrand target;

  @UiThread
  public BrandMarketingSeckillBrand_ViewBinding(BrandMarketingSeckillBrand target, View source) {
    this.target = target;

    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
    // Both lookups are required, so a layout lacking either ID throws here instead of leaving a
    // null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMarketingSeckillBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg = null;
    target.recyclerView = null;
  }
}
