/*
 * Looks up the pay-online title, description and switch by id in source and stores them on a
 * PayOnlineModule, throwing if one is absent or mistyped. unbind releases all three and rejects
 * any call after the first.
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

public class PayOnlineModule_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how the guard detects a repeat call.
   */
  private PayOnlineModule target;

  @UiThread
  public PayOnlineModule_ViewBinding(PayOnlineModule target, View source) {
    this.target = target;

    target.payOnlineTitle = Utils.findRequiredViewAsType(source, R.id.pay_online_title, "field 'payOnlineTitle'", TextView.class);
    target.payOnlineDesc = Utils.findRequiredViewAsType(source, R.id.pay_online_desc, "field 'payOnlineDesc'", TextView.class);
    target.minePayOnlineSwitch = Utils.findRequiredViewAsType(source, R.id.mine_pay_online_switch, "field 'minePayOnlineSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOnlineModule target = this.target;
    // Unbinding twice throws instead of nulling fields on a stale target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payOnlineTitle = null;
    target.payOnlineDesc = null;
    target.minePayOnlineSwitch = null;
  }
}
