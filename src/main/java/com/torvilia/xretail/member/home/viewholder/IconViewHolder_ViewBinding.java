/*
 * Sets the four view fields of an IconViewHolder from views found by id under a source view, and
 * clears them once on unbind so the holder no longer refers to those views.
 */
package com.torvilia.xretail.member.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class IconViewHolder_ViewBinding implements Unbinder {
  private IconViewHolder target;

  @UiThread
  public IconViewHolder_ViewBinding(IconViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, with the quoted field name in its message, when the id is absent or the
    // view has a different type.
    target.imgToolsItemIcon = Utils.findRequiredViewAsType(source, R.id.img_tools_item_icon, "field 'imgToolsItemIcon'", ImageView.class);
    target.tvToolsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_tools_item_title, "field 'tvToolsItemTitle'", TextView.class);
    target.llToolsItem = Utils.findRequiredViewAsType(source, R.id.ll_tools_item, "field 'llToolsItem'", RelativeLayout.class);
    target.imgToolsItemBandage = Utils.findRequiredViewAsType(source, R.id.img_tools_item_bandage, "field 'imgToolsItemBandage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target before the fields makes any later unbind throw instead of running twice.
    this.target = null;

    target.imgToolsItemIcon = null;
    target.tvToolsItemTitle = null;
    target.llToolsItem = null;
    target.imgToolsItemBandage = null;
  }
}
