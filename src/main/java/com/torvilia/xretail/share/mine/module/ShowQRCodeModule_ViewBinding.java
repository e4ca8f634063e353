/*
 * Stores the show-QR-code title, description and switch from source on a ShowQRCodeModule,
 * throwing if a view with the expected id and type is missing. unbind drops the three references
 * and rejects being called twice.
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

public class ShowQRCodeModule_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what the guard checks.
   */
  private ShowQRCodeModule target;

  @UiThread
  public ShowQRCodeModule_ViewBinding(ShowQRCodeModule target, View source) {
    this.target = target;

    target.showQRCodeTitle = Utils.findRequiredViewAsType(source, R.id.show_qrcode_title, "field 'showQRCodeTitle'", TextView.class);
    target.showQRCodeDesc = Utils.findRequiredViewAsType(source, R.id.show_qrcode_desc, "field 'showQRCodeDesc'", TextView.class);
    target.mineShowQRCodeSwitch = Utils.findRequiredViewAsType(source, R.id.mine_show_qrcode_switch, "field 'mineShowQRCodeSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQRCodeModule target = this.target;
    // A repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showQRCodeTitle = null;
    target.showQRCodeDesc = null;
    target.mineShowQRCodeSwitch = null;
  }
}
