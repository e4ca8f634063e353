/*
 * Finds the price text, unit and link views of a TextPriceTypeItem in source by id and assigns
 * them to its fields. findRequiredViewAsType fails if any id is missing or has the wrong view
 * type. unbind nulls those fields and drops the target.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class TextPriceTypeItem_ViewBinding implements Unbinder {
  private TextPriceTypeItem target;

  @UiThread
  public TextPriceTypeItem_ViewBinding(TextPriceTypeItem target, View source) {
    this.target = target;

    target.mEditNoneInput = Utils.findRequiredViewAsType(source, R.id.edit_none_input, "field 'mEditNoneInput'", TextView.class);
    target.mEditNoneUnit = Utils.findRequiredViewAsType(source, R.id.edit_none_unit, "field 'mEditNoneUnit'", TextView.class);
    target.mTvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mTvJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPriceTypeItem target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNoneInput = null;
    target.mEditNoneUnit = null;
    target.mTvJump = null;
  }
}
