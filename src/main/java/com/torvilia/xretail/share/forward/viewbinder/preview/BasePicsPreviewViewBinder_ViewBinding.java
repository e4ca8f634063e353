/*
 * Looks up every view that BasePicsPreviewViewBinder uses in the inflated poster layout, stores
 * each in the binder's fields, and clears the same fields on unbind.
 * FourNewPreviewViewBinder_ViewBinding extends this class. It runs this constructor before binding
 * its own list and calls this unbind after clearing it, so the shared fields are set first and
 * cleared last.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;
import com.valsaro.minebex.views.PriceTextView;

public class BasePicsPreviewViewBinder_ViewBinding implements Unbinder {
  private BasePicsPreviewViewBinder target;

  @UiThread
  public BasePicsPreviewViewBinder_ViewBinding(BasePicsPreviewViewBinder target, View source) {
    this.target = target;

    // normalTitle, selfTitle and llPreviewPricePrefix are looked up as plain View with no type
    // check, matching their View field types.
    target.normalTitle = Utils.findRequiredView(source, R.id.normal_title, "field 'normalTitle'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.selfTitle = Utils.findRequiredView(source, R.id.self_title, "field 'selfTitle'");
    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    // img_preview_1 is the central image. A subclass that also lists img_preview_1 in its own
    // poster list gets this same ImageView in both fields.
    target.imgPreview1 = Utils.findRequiredViewAsType(source, R.id.img_preview_1, "field 'imgPreview1'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScaleInfo = Utils.findRequiredViewAsType(source, R.id.tv_scale_info, "field 'tvScaleInfo'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.imgPreviewQr = Utils.findRequiredViewAsType(source, R.id.img_preview_qr, "field 'imgPreviewQr'", ImageView.class);
    target.mLLPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'mLLPriceLayout'", LinearLayout.class);
    target.ptvPrice = Utils.findRequiredViewAsType(source, R.id.ptv_price, "field 'ptvPrice'", PriceTextView.class);
    target.ptvOriginPrice = Utils.findRequiredViewAsType(source, R.id.ptv_origin_price, "field 'ptvOriginPrice'", PriceTextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPreviewPrice = Utils.findRequiredViewAsType(source, R.id.tv_forward_preview_price, "field 'tvPreviewPrice'", TextView.class);
    target.tvPreviewPricePrefix = Utils.findRequiredViewAsType(source, R.id.tv_forward_preview_prefix, "field 'tvPreviewPricePrefix'", TextView.class);
    target.tvPreviewPriceSuffix = Utils.findRequiredViewAsType(source, R.id.tv_forward_preview_suffix, "field 'tvPreviewPriceSuffix'", TextView.class);
    target.llPreviewPricePrefix = Utils.findRequiredView(source, R.id.ll_forward_preview_price, "field 'llPreviewPricePrefix'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is dropped before the fields are cleared, so a repeated unbind throws
    // rather than clearing twice.
    BasePicsPreviewViewBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, bindData must not run on this binder, because it reads them
    // without checks.
    target.normalTitle = null;
    target.imgAvatar = null;
    target.tvNick = null;
    target.selfTitle = null;
    target.imgBrand = null;
    target.tvBrand = null;
    target.imgPreview1 = null;
    target.tvTitle = null;
    target.tvScaleInfo = null;
    target.tvLabel = null;
    target.imgPreviewQr = null;
    target.mLLPriceLayout = null;
    target.ptvPrice = null;
    target.ptvOriginPrice = null;
    target.tvDiscount = null;
    target.tvPreviewPrice = null;
    target.tvPreviewPricePrefix = null;
    target.tvPreviewPriceSuffix = null;
    target.llPreviewPricePrefix = null;
  }
}
