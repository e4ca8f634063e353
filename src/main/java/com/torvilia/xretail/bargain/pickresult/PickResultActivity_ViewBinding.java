/*
 * Assigns five required views of PickResultActivity by id and clears them on unbind. No click
 * listeners are attached here, because the activity sets its own in code. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.torvilia.xretail.bargain.pickresult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.valsaro.minebex.views.EmptyView;

public class PickResultActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private PickResultActivity target;

    @UiThread
    public PickResultActivity_ViewBinding(PickResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type. The quoted text names
        // the field in that error.
        target.mSortPanel = Utils.findRequiredViewAsType(source, R.id.sort_panel,
                "field 'mSortPanel'", LinearLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mRecyclerview'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view,
                "field 'mEmptyView'", EmptyView.class);
        target.mBackToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top,
                "field 'mBackToTop'", SimpleBackToTopButton.class);
        target.mFloatButton = Utils.findRequiredViewAsType(source, R.id.float_button,
                "field 'mFloatButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields are nulled, so any later unbind call throws.
            this.target = null;
            target.mSortPanel = null;
            target.mRecyclerview = null;
            target.mEmptyView = null;
            target.mBackToTop = null;
            target.mFloatButton = null;
        }
    }
}
