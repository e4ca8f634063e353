/*
 * Wires an UpdateQRCodeModule to its layout. It finds the two text views and the QR image inside
 * the given root, assigns them to the module's fields, and routes taps on the image to onClickImg.
 * unbind reverses this only once, clearing the fields and the click listener; a second call
 * throws.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class UpdateQRCodeModule_ViewBinding implements Unbinder {
  private UpdateQRCodeModule target;

  private View mineQrcodeView;

  @UiThread
  public UpdateQRCodeModule_ViewBinding(final UpdateQRCodeModule target, View source) {
    this.target = target;

    target.qrcodeTitle = Utils.findRequiredViewAsType(source, R.id.qrcode_title, "field 'qrcodeTitle'", TextView.class);
    target.qrcodeDesc = Utils.findRequiredViewAsType(source, R.id.qrcode_desc, "field 'qrcodeDesc'", TextView.class);
    // Kept as a plain View before the cast so the same reference can later have its listener
    // removed in unbind.
    View view = Utils.findRequiredView(source, R.id.mine_qrcode_img, "field 'mineQrcodeImg' and method 'onClickImg'");
    target.mineQrcodeImg = Utils.castView(view, R.id.mine_qrcode_img, "field 'mineQrcodeImg'", ImageView.class);
    mineQrcodeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickImg(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateQRCodeModule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeTitle = null;
    target.qrcodeDesc = null;
    target.mineQrcodeImg = null;

    mineQrcodeView.setOnClickListener(null);
    mineQrcodeView = null;
  }
}
