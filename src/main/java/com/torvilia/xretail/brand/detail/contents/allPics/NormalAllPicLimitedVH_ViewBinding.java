/*
 * Wires and clears the view fields of NormalAllPicLimitedVH for ButterKnife. The constructor finds
 * each id under source and casts it to the field's type, and unbind nulls the same fields so the
 * holder no longer references the views.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class NormalAllPicLimitedVH_ViewBinding implements Unbinder {
  private NormalAllPicLimitedVH target;

  @UiThread
  public NormalAllPicLimitedVH_ViewBinding(NormalAllPicLimitedVH target, View source) {
    this.target = target;

    target.leftContainer = Utils.findRequiredView(source, R.id.ll_left_container, "field 'leftContainer'");
    target.tvSelectSkuInfo = Utils.findRequiredViewAsType(source, R.id.tv_select_sku_info, "field 'tvSelectSkuInfo'", TextView.class);
    target.tvLeftStack = Utils.findRequiredViewAsType(source, R.id.tv_left_stack, "field 'tvLeftStack'", TextView.class);
    target.mSKUContainer = Utils.findRequiredViewAsType(source, R.id.single_line_radio_group, "field 'mSKUContainer'", RadioGroup.class);
    target.mItemTotalDesc = Utils.findRequiredViewAsType(source, R.id.item_total_desc, "field 'mItemTotalDesc'", TextView.class);
    target.mChimabiao = Utils.findRequiredView(source, R.id.tv_chimabiao, "field 'mChimabiao'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalAllPicLimitedVH target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftContainer = null;
    target.tvSelectSkuInfo = null;
    target.tvLeftStack = null;
    target.mSKUContainer = null;
    target.mItemTotalDesc = null;
    target.mChimabiao = null;
  }
}
