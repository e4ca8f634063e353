/*
 * Looks up the annotated views of a BrandMarketingOneBrand inside the given source view and
 * assigns them, then sets them to null on unbind. Each typed lookup throws if the id is missing or
 * the view has another class, and the quoted field name identifies the field in that error;
 * countingContainer is only checked for presence. The constructor is marked for the UI thread.
 * unbind clears the target reference before the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.view.CountDownView;

public class BrandMarketingOneBrand_ViewBinding implements Unbinder {
  private BrandMarketingOneBrand target;

  @UiThread
  public BrandMarketingOneBrand_ViewBinding(BrandMarketingOneBrand target, View source) {
    this.target = target;

    target.imgOneBrandIconTop = Utils.findRequiredViewAsType(source, R.id.img_one_brand_icon_top, "field 'imgOneBrandIconTop'", ImageView.class);
    target.imgOneBrandMain = Utils.findRequiredViewAsType(source, R.id.img_one_brand_main, "field 'imgOneBrandMain'", ImageView.class);
    target.tvOneBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_one_brand_title, "field 'tvOneBrandTitle'", TextView.class);
    // The tag row must be a LinearLayout because bindData adds TextViews to it with
    // LinearLayout.LayoutParams.
    target.llOneBrandTag = Utils.findRequiredViewAsType(source, R.id.ll_one_brand_tag, "field 'llOneBrandTag'", LinearLayout.class);
    target.tvOneBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_one_brand_desc, "field 'tvOneBrandDesc'", TextView.class);
    target.tvOneBrandLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_one_brand_left_time, "field 'tvOneBrandLeftTime'", TextView.class);
    target.countingDownTime = Utils.findRequiredViewAsType(source, R.id.counting_down_time, "field 'countingDownTime'", CountDownView.class);
    target.countingContainer = Utils.findRequiredView(source, R.id.counting_container, "field 'countingContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMarketingOneBrand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOneBrandIconTop = null;
    target.imgOneBrandMain = null;
    target.tvOneBrandTitle = null;
    target.llOneBrandTag = null;
    target.tvOneBrandDesc = null;
    target.tvOneBrandLeftTime = null;
    target.countingDownTime = null;
    target.countingContainer = null;
  }
}
