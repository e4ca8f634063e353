/*
 * ButterKnife.bind(this, itemView) in Row2ItemBrandVH finds this class by the target's name plus
 * _ViewBinding; the constructor looks up the brand name and arrow views in source and fails if
 * either is missing or of the wrong type, and unbind nulls those fields and refuses a second call.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.biz.R;

public class Row2ItemBrandVH_ViewBinding implements Unbinder {
  private Row2ItemBrandVH target;

  @UiThread
  public Row2ItemBrandVH_ViewBinding(Row2ItemBrandVH target, View source) {
    this.target = target;

    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandName'", TextView.class);
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.brand_info_arrow, "field 'mArrowView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Row2ItemBrandVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandName = null;
    target.mArrowView = null;
  }
}
