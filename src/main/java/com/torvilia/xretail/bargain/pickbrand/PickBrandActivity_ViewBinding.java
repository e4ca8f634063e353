/*
 * Binds PickBrandActivity's views by id into its fields and wires its confirm and reset clicks,
 * then undoes all of it on unbind. The constructor looks up each required view in source through
 * Utils, which reports a missing view or a view of the wrong type using the given field
 * description. Confirm and reset also get debounced listeners that call onClickConfirm and
 * onClickReset. unbind nulls the target's fields and removes both listeners, and it can run only
 * once per binding.
 */
package com.torvilia.xretail.bargain.pickbrand;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.view.indexview.IndexBar;
import com.valsaro.minebex.views.EmptyView;

public class PickBrandActivity_ViewBinding implements Unbinder {
    private PickBrandActivity target;

    /**
     * The click views are kept separately so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View confirmView;
    private View resetView;

    @UiThread
    public PickBrandActivity_ViewBinding(final PickBrandActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mIndexText = Utils.findRequiredViewAsType(source, R.id.index_text, "field 'mIndexText'", TextView.class);
        View confirm = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClickConfirm'");
        // The confirm view is found once as a plain View for the listener, then cast to TextView
        // for the field.
        target.mConfirm = Utils.castView(confirm, R.id.confirm, "field 'mConfirm'", TextView.class);
        confirmView = confirm;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not confirm twice.
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickConfirm();
            }
        });
        View reset = Utils.findRequiredView(source, R.id.reset, "field 'mReset' and method 'onClickReset'");
        target.mReset = reset;
        resetView = reset;
        reset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickReset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PickBrandActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mIndexBar = null;
        target.mIndexText = null;
        target.mConfirm = null;
        target.mReset = null;

        // Removing the listeners stops the views from holding references to the activity through
        // these callbacks.
        confirmView.setOnClickListener(null);
        confirmView = null;
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
