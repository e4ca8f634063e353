/*
 * Binds the three views of the price-ratio settings section onto an AddPriceRatioModule and clears
 * them again on unbind. The constructor resolves each view by id from source and fails at once if
 * one is missing or has the wrong type; unbind nulls the fields and may run only once.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.view.NestedRadioGroup;
import com.torvilia.xretail.share.R;

public final class AddPriceRatioModule_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private AddPriceRatioModule target;

  @UiThread
  public AddPriceRatioModule_ViewBinding(AddPriceRatioModule target, View source) {
    this.target = target;

    target.minePriceSettingTitle = Utils.findRequiredViewAsType(source, R.id.mine_price_ratio_setting_title, "field 'minePriceSettingTitle'", TextView.class);
    target.minePriceSettingTip = Utils.findRequiredViewAsType(source, R.id.mine_price_ratio_setting_tip, "field 'minePriceSettingTip'", TextView.class);
    target.minePriceSetting = Utils.findRequiredViewAsType(source, R.id.mine_price_ratio_setting, "field 'minePriceSetting'", NestedRadioGroup.class);
  }

  @Override
  public void unbind() {
    AddPriceRatioModule target = this.target;
    // A second unbind call throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minePriceSettingTitle = null;
    target.minePriceSettingTip = null;
    target.minePriceSetting = null;
  }
}
