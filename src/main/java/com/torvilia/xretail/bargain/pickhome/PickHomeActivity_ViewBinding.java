/*
 * Binds PickHomeActivity's views and click handlers from a source view, then releases them in
 * unbind. The constructor looks up each required view by id and assigns it straight into the
 * activity's package-visible fields. It also hooks four clickable views to the matching activity
 * methods through debouncing listeners. Those four views are kept so unbind can detach their
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.torvilia.xretail.bargain.pickhome;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;

public class PickHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private PickHomeActivity target;

    private View startPickView;
    private View cateEntryView;
    private View brandEntryView;
    private View clearView;

    @UiThread
    public PickHomeActivity_ViewBinding(PickHomeActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the id is missing or the view has another type. The quoted text
        // only names the field in that error.
        target.mCateValues = Utils.findRequiredViewAsType(source, R.id.cate_values, "field 'mCateValues'", TextView.class);
        target.mBrandValues = Utils.findRequiredViewAsType(source, R.id.brand_values, "field 'mBrandValues'", TextView.class);
        target.mMinPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'mMinPrice'", EditText.class);
        target.mMaxPrice = Utils.findRequiredViewAsType(source, R.id.max_price, "field 'mMaxPrice'", EditText.class);
        // start_pick is both the mBtn field and the start-pick click target, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.start_pick, "field 'mBtn' and method 'onClickStartPick'");
        target.mBtn = view;
        startPickView = view;
        // The debouncing listener drops a rapid repeat click, so a double tap does not call
        // onClickStartPick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickStartPick();
            }
        });
        // cate_entry, brand_entry and clear are bound only for clicks and are stored only so
        // unbind can reach them.
        view = Utils.findRequiredView(source, R.id.cate_entry, "method 'onClickCate'");
        cateEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickCate();
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_entry, "method 'onClickBrand'");
        brandEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickBrand();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear, "method 'onClickClear'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickClear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be cleared first, while the activity's fields are
        // still reachable.
        PickHomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCateValues = null;
            target.mBrandValues = null;
            target.mMinPrice = null;
            target.mMaxPrice = null;
            target.mBtn = null;
            // Removing the listeners stops these views from holding the activity through the
            // anonymous listener classes.
            startPickView.setOnClickListener(null);
            startPickView = null;
            cateEntryView.setOnClickListener(null);
            cateEntryView = null;
            brandEntryView.setOnClickListener(null);
            brandEntryView = null;
            clearView.setOnClickListener(null);
            clearView = null;
        }
    }
}
