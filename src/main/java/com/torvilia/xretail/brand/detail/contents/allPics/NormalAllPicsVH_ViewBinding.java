/*
 * Wires five views of NormalAllPicsVH from source: an ExpandLinearLayout of intros, the pictures
 * RecyclerView, two image views and the root LinearLayout. unbind clears them. The class is not
 * final and marks unbind @CallSuper, so a subclass binding must call through.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.view.ExpandLinearLayout;

public class NormalAllPicsVH_ViewBinding implements Unbinder {
    private NormalAllPicsVH target;

    @UiThread
    public NormalAllPicsVH_ViewBinding(NormalAllPicsVH target, View source) {
        this.target = target;
        // item_intros_container must be the app's ExpandLinearLayout; a plain LinearLayout fails
        // the type check.
        target.mItemIntrosContainer = Utils.findRequiredViewAsType(source, R.id.item_intros_container, "field 'mItemIntrosContainer'", ExpandLinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_detail_all_pics, "field 'mRecyclerView'", RecyclerView.class);
        target.mNewAdd = Utils.findRequiredViewAsType(source, R.id.img_new_add, "field 'mNewAdd'", ImageView.class);
        target.mImgActivityIcon = Utils.findRequiredViewAsType(source, R.id.img_activity_icon, "field 'mImgActivityIcon'", ImageView.class);
        // rafl_root_view must be a LinearLayout, or this last lookup throws after the other four
        // fields are set.
        target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.rafl_root_view, "field 'mViewContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAllPicsVH target = this.target;
        if (target == null) {
            // target is null after the first unbind, so a repeat call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mItemIntrosContainer = null;
        target.mRecyclerView = null;
        target.mNewAdd = null;
        target.mImgActivityIcon = null;
        target.mViewContainer = null;
    }
}
