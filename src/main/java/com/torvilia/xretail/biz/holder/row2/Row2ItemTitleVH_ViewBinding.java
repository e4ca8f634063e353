/*
 * Assigns the holder's title field to its LabelTextView on construction and nulls it in unbind;
 * the stored target is cleared first, so a second unbind throws instead of running twice.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.sdk.view.LabelTextView;

public class Row2ItemTitleVH_ViewBinding implements Unbinder {
    private Row2ItemTitleVH target;

    @UiThread
    public Row2ItemTitleVH_ViewBinding(Row2ItemTitleVH target, View source) {
        this.target = target;

        // Throws if source lacks the id or the view found is not a LabelTextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LabelTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Row2ItemTitleVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
