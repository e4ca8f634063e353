/*
 * Connects ShopWindowHolder's title image field to its view, and unbind clears it again.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;

public class ShopWindowHolder_ViewBinding implements Unbinder {
  private ShopWindowHolder target;

  @UiThread
  public ShopWindowHolder_ViewBinding(ShopWindowHolder target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or that view is not an ImageView.
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_shop_window_titile, "field 'mImgTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWindowHolder target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTitle = null;
  }
}
