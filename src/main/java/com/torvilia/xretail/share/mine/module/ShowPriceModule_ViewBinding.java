/*
 * Resolves the show-price title, description and switch from source by id and assigns them to a
 * ShowPriceModule, throwing if any is missing or of the wrong type. unbind nulls them and throws
 * on a repeat call.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class ShowPriceModule_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard below depends on this.
   */
  private ShowPriceModule target;

  @UiThread
  public ShowPriceModule_ViewBinding(ShowPriceModule target, View source) {
    this.target = target;

    target.showPriceTitle = Utils.findRequiredViewAsType(source, R.id.show_price_title, "field 'showPriceTitle'", TextView.class);
    target.showPriceDesc = Utils.findRequiredViewAsType(source, R.id.show_price_desc, "field 'showPriceDesc'", TextView.class);
    target.mineShowPriceSwitch = Utils.findRequiredViewAsType(source, R.id.mine_show_price_switch, "field 'mineShowPriceSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPriceModule target = this.target;
    // Throws when the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showPriceTitle = null;
    target.showPriceDesc = null;
    target.mineShowPriceSwitch = null;
  }
}
