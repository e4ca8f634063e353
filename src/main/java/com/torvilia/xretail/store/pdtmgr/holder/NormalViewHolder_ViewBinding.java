/*
 * Binds a NormalViewHolder's views. The constructor finds each required child of the row's root
 * view by id, casts it to the expected type and stores it in the holder's matching field. unbind
 * nulls every field so the holder no longer references the views. unbind may run only once: the
 * target reference is cleared first, so a second call throws.
 */
package com.torvilia.xretail.store.pdtmgr.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;
import com.torvilia.xretail.store.pdtmgr.view.PdtMgrItemButtonContainerLayout;
import com.valsaro.minebex.views.PriceTextView;
import com.makeramen.RoundedImageView;

public final class NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; its null state is what marks the bindings
   * as cleared.
   */
  private NormalViewHolder target;

  @UiThread
  public NormalViewHolder_ViewBinding(NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class, so the layout must contain every id below with a matching class.
    target.mIvPdtIcon = Utils.findRequiredViewAsType(source, R.id.iv_pdt_icon, "field 'mIvPdtIcon'", RoundedImageView.class);
    target.mIvSaleOut = Utils.findRequiredViewAsType(source, R.id.iv_sale_out, "field 'mIvSaleOut'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSaleInfo = Utils.findRequiredViewAsType(source, R.id.tv_sale_info, "field 'tvSaleInfo'", TextView.class);
    target.tvStockInfo = Utils.findRequiredViewAsType(source, R.id.tv_stock_info, "field 'tvStockInfo'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_pdt_desc, "field 'tvDesc'", TextView.class);
    target.llPriceEarnContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_earn_container, "field 'llPriceEarnContainer'", LinearLayout.class);
    // PriceTextView and the button container are custom view classes; the layout must declare them
    // by those classes, not plain TextView or LinearLayout, or the cast fails.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", PriceTextView.class);
    target.tvInclined = Utils.findRequiredViewAsType(source, R.id.tv_inclined, "field 'tvInclined'", TextView.class);
    target.tvEarnInfoPrefix = Utils.findRequiredViewAsType(source, R.id.tv_earn_info_prefix, "field 'tvEarnInfoPrefix'", TextView.class);
    target.tvEarnInfo = Utils.findRequiredViewAsType(source, R.id.tv_earn_info, "field 'tvEarnInfo'", TextView.class);
    target.tvWaring = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWaring'", TextView.class);
    target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'llBtnContainer'", PdtMgrItemButtonContainerLayout.class);
    target.checkFailedTip = Utils.findRequiredViewAsType(source, R.id.store_check_failed_tip_text, "field 'checkFailedTip'", TextView.class);
    target.checkFailedIcon = Utils.findRequiredViewAsType(source, R.id.store_check_failed_tip_icon, "field 'checkFailedIcon'", ImageView.class);
    // Looked up without a type check, so any view class with this id is accepted.
    target.checkFailedContainer = Utils.findRequiredView(source, R.id.store_check_failed_tip_container, "field 'checkFailedContainer'");
    target.pdtLabel = Utils.findRequiredViewAsType(source, R.id.tv_pdt_label, "field 'pdtLabel'", TextView.class);
    target.mCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'mCommission'", TextView.class);
  }

  @Override
  public final void unbind() {
    NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above instead of nulling
    // twice.
    this.target = null;

    target.mIvPdtIcon = null;
    target.mIvSaleOut = null;
    target.tvTitle = null;
    target.tvSaleInfo = null;
    target.tvStockInfo = null;
    target.tvDesc = null;
    target.llPriceEarnContainer = null;
    target.tvPrice = null;
    target.tvInclined = null;
    target.tvEarnInfoPrefix = null;
    target.tvEarnInfo = null;
    target.tvWaring = null;
    target.llBtnContainer = null;
    target.checkFailedTip = null;
    target.checkFailedIcon = null;
    target.checkFailedContainer = null;
    target.pdtLabel = null;
    target.mCommission = null;
  }
}
