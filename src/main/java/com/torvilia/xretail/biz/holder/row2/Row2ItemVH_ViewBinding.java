/*
 * Binds a Row2ItemVH's main image and top icon views from source on construction and nulls both
 * fields in unbind. The holder reference lives in target only between those calls; unbind clears
 * it before nulling the fields, so calling it twice throws rather than repeating.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.sdk.view.SquareRoundImageView;

public class Row2ItemVH_ViewBinding implements Unbinder {
    private Row2ItemVH target;

    @UiThread
    public Row2ItemVH_ViewBinding(Row2ItemVH target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view has another type.
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", SquareRoundImageView.class);
        target.mActivityIcon = Utils.findRequiredViewAsType(source, R.id.top_icon, "field 'mActivityIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Row2ItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mActivityIcon = null;
    }
}
