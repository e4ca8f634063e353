/*
 * Wires a CommonModuleCell to its views: the constructor looks up each of the five views in source
 * by id and stores it in the matching field of target, and unbind clears them again. unbind can
 * succeed only once per binding.
 */
package com.torvilia.xretail.brand.home.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class CommonModuleCell_ViewBinding implements Unbinder {
  private CommonModuleCell target;

  @UiThread
  public CommonModuleCell_ViewBinding(CommonModuleCell target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the description string names the
    // field in that error.
    target.commonModuleIcon = Utils.findRequiredViewAsType(source, R.id.common_module_icon, "field 'commonModuleIcon'", ImageView.class);
    target.commonImgBg = Utils.findRequiredViewAsType(source, R.id.common_img_bg, "field 'commonImgBg'", ImageView.class);
    target.commonModuleText = Utils.findRequiredViewAsType(source, R.id.common_module_text, "field 'commonModuleText'", TextView.class);
    target.commonModuleRightDecs = Utils.findRequiredViewAsType(source, R.id.common_module_right_decs, "field 'commonModuleRightDecs'", TextView.class);
    target.commonModuleRightArrow = Utils.findRequiredViewAsType(source, R.id.common_module_right_arrow, "field 'commonModuleRightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonModuleCell target = this.target;
    // target is cleared on the first call, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonModuleIcon = null;
    target.commonImgBg = null;
    target.commonModuleText = null;
    target.commonModuleRightDecs = null;
    target.commonModuleRightArrow = null;
  }
}
