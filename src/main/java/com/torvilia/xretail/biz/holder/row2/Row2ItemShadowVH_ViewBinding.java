/*
 * Wires the views of a Row2ItemShadowVH to its fields and clears them again: the constructor looks
 * up six child views of source by id and stores them on the holder, and unbind nulls those same
 * fields. The holder is kept in target only between the two calls, and unbind clears it first, so
 * a second unbind throws instead of running twice.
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

public class Row2ItemShadowVH_ViewBinding implements Unbinder {
    private Row2ItemShadowVH target;

    @UiThread
    public Row2ItemShadowVH_ViewBinding(Row2ItemShadowVH target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source; the
        // AsType variants also cast the found view to the given class.
        target.mStatusContainer = Utils.findRequiredView(source, R.id.item_status_container, "field 'mStatusContainer'");
        target.mItemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mItemStatus'", ImageView.class);
        target.mTvBrandMaking = Utils.findRequiredViewAsType(source, R.id.tv_brand_making, "field 'mTvBrandMaking'", TextView.class);
        target.mLlBrandMaking = Utils.findRequiredView(source, R.id.ll_brand_making, "field 'mLlBrandMaking'");
        target.mImgBrandMaking = Utils.findRequiredViewAsType(source, R.id.img_brand_making, "field 'mImgBrandMaking'", ImageView.class);
        target.mStockDesc = Utils.findRequiredViewAsType(source, R.id.stock_desc, "field 'mStockDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Row2ItemShadowVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusContainer = null;
        target.mItemStatus = null;
        target.mTvBrandMaking = null;
        target.mLlBrandMaking = null;
        target.mImgBrandMaking = null;
        target.mStockDesc = null;
    }
}
