/*
 * Finds four views of a ForwardPriceSettingItem in source by id and assigns them to its fields:
 * the radio button, the price container, the sub-container and the tips image.
 * findRequiredViewAsType fails when an id is missing or the view has another type, so the layout
 * must provide all four. unbind clears those fields and the target reference.
 */
package com.torvilia.xretail.share.forward.viewbinder.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class ForwardPriceSettingItem_ViewBinding implements Unbinder {
  private ForwardPriceSettingItem target;

  @UiThread
  public ForwardPriceSettingItem_ViewBinding(ForwardPriceSettingItem target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_container_price, "field 'container'", FrameLayout.class);
    target.subContainer = Utils.findRequiredViewAsType(source, R.id.ll_sub_container, "field 'subContainer'", ViewGroup.class);
    target.imgTips = Utils.findRequiredViewAsType(source, R.id.img_share_tips, "field 'imgTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardPriceSettingItem target = this.target;
    // A second unbind finds target already null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.container = null;
    target.subContainer = null;
    target.imgTips = null;
  }
}
