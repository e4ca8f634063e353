/*
 * Binds four views of the popup dialog's layout into the dialog's fields, and later clears them.
 * The constructor finds each view by id in the source view and casts it to the field's type.
 * unbind nulls those fields and drops the target, so each binding can be cleared once.
 */
package com.torvilia.xretail.sdk.dialog.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.R;

public final class CommonPopupDialog_ViewBinding implements Unbinder {
  private CommonPopupDialog target;

  @UiThread
  public CommonPopupDialog_ViewBinding(CommonPopupDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type;
    // the quoted field name is used in that error.
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_dialog_close, "field 'mImgClose'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvContent'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_dialog_action, "field 'mTvAction'", TextView.class);
  }

  @Override
  public final void unbind() {
    CommonPopupDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClose = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvAction = null;
  }
}
