/*
 * Binds the single label text view of a LabelViewHolder at construction and nulls it on unbind.
 * unbind clears target first, so a second call throws.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class LabelViewHolder_ViewBinding implements Unbinder {

    private LabelViewHolder target;

    @UiThread
    public LabelViewHolder_ViewBinding(LabelViewHolder labelViewHolder, View view) {
        this.target = labelViewHolder;
        // Throws IllegalStateException if the inflated layout lacks home_drawer_label or that view
        // is not a TextView.
        labelViewHolder.mTvTitle = Utils.findRequiredViewAsType(view, R.id.home_drawer_label, "field 'mTvTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LabelViewHolder labelViewHolder = this.target;
        if (labelViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        labelViewHolder.mTvTitle = null;
    }
}
