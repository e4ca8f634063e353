/*
 * Connects HeaderContentIcons to the background image and icon container found in its root view,
 * and drops those references on unbind.
 */
package com.torvilia.xretail.home.widget.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class HeaderContentIcons_ViewBinding implements Unbinder {
  private HeaderContentIcons target;

  @UiThread
  public HeaderContentIcons_ViewBinding(HeaderContentIcons target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_tab_bg, "field 'mImgBg'", ImageView.class);
    target.mIconContainer = Utils.findRequiredViewAsType(source, R.id.ll_icon_container, "field 'mIconContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderContentIcons target = this.target;
    // unbind works once per binding; after that target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mIconContainer = null;
  }
}
