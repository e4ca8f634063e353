/*
 * Fills the RecyclerView field of MaterialPublishPics from the rv_pics view in the given root and
 * nulls it on unbind; a second unbind throws.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class MaterialPublishPics_ViewBinding implements Unbinder {
    private MaterialPublishPics target;

    @UiThread
    public MaterialPublishPics_ViewBinding(MaterialPublishPics target, View source) {
        this.target = target;

        // MaterialPublishPics sets the layout manager and adapter right after binding, so this
        // lookup must succeed first.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialPublishPics target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
