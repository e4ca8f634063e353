/*
 * Finds the input, unit and range views of an EditPriceTypeItem in source by id and assigns them
 * to its fields. findRequiredViewAsType fails if any id is missing or has the wrong view type.
 * unbind nulls those fields and the target reference.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class EditPriceTypeItem_ViewBinding implements Unbinder {
  private EditPriceTypeItem target;

  @UiThread
  public EditPriceTypeItem_ViewBinding(EditPriceTypeItem target, View source) {
    this.target = target;

    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mEditInput'", EditText.class);
    target.mEditUnit = Utils.findRequiredViewAsType(source, R.id.edit_unit, "field 'mEditUnit'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_whole_price_range, "field 'mTvRange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPriceTypeItem target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditInput = null;
    target.mEditUnit = null;
    target.mTvRange = null;
  }
}
