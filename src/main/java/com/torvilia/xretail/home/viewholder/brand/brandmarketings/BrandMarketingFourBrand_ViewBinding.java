/*
 * Looks up each annotated view of a BrandMarketingFourBrand inside the given source view and
 * assigns it to the matching field, then sets those fields to null again on unbind. The
 * constructor runs on the UI thread and throws when an id is missing or, for the typed lookups,
 * when the view has another class; the quoted field name identifies the field in that error.
 * unbind clears the target reference before the fields, so a second call throws
 * IllegalStateException instead of running again.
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
import com.torvilia.xretail.sdk.view.CountDownView;

public class BrandMarketingFourBrand_ViewBinding implements Unbinder {
  private BrandMarketingFourBrand target;

  @UiThread
  public BrandMarketingFourBrand_ViewBinding(BrandMarketingFourBrand target, View source) {
    this.target = target;

    target.imgMustBuyTitle = Utils.findRequiredViewAsType(source, R.id.img_must_buy_title, "field 'imgMustBuyTitle'", ImageView.class);
    target.tvMustBuyLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_must_buy_left_time, "field 'tvMustBuyLeftTime'", TextView.class);
    target.countingDownTime = Utils.findRequiredViewAsType(source, R.id.counting_down_time, "field 'countingDownTime'", CountDownView.class);
    // findRequiredView does no class check, which matches the fields declared as plain View; their
    // code only changes their visibility.
    target.countingContainer = Utils.findRequiredView(source, R.id.counting_container, "field 'countingContainer'");
    target.brandPromotionLeft = Utils.findRequiredViewAsType(source, R.id.brand_promotion_left, "field 'brandPromotionLeft'", TextView.class);
    target.brandPromotionRight = Utils.findRequiredViewAsType(source, R.id.brand_promotion_right, "field 'brandPromotionRight'", TextView.class);
    target.brandPromotionContainer = Utils.findRequiredView(source, R.id.brand_promotion_container, "field 'brandPromotionContainer'");
    target.itemsContainer = Utils.findRequiredView(source, R.id.items_container, "field 'itemsContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMarketingFourBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMustBuyTitle = null;
    target.tvMustBuyLeftTime = null;
    target.countingDownTime = null;
    target.countingContainer = null;
    target.brandPromotionLeft = null;
    target.brandPromotionRight = null;
    target.brandPromotionContainer = null;
    target.itemsContainer = null;
  }
}
