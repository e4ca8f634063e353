/*
 * Binds the fragment's product list and empty-state views from an inflated layout, and clears them
 * again on unbind so the fragment keeps no references to a destroyed view tree.
 */
package com.torvilia.xretail.brand.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;

public final class BrandDetailProductFragment_ViewBinding implements Unbinder {
    private BrandDetailProductFragment target;

    @UiThread
    public BrandDetailProductFragment_ViewBinding(BrandDetailProductFragment target, View source) {
        this.target = target;
        // Looks up the view and checks its type, failing at once with the quoted field name if the
        // id is absent or the view has the wrong class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LimitedEmptyView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        BrandDetailProductFragment target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference to the target is dropped first, and then each bound field is nulled so the
        // old views can be collected.
        this.target = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
