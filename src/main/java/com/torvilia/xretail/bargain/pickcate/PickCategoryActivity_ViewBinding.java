/*
 * Binds PickCategoryActivity's view fields and click handlers in the ButterKnife pattern. The
 * constructor looks up each required view by id, assigns it to the activity and wires reset and
 * confirm to debounced listeners that call onClickReset and onClickConfirm. unbind reverses all of
 * this by nulling the fields and detaching the listeners, and it can succeed only once.
 */
package com.torvilia.xretail.bargain.pickcate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.view.OverNestedScrollView;
import com.valsaro.minebex.views.EmptyView;

public class PickCategoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public PickCategoryActivity_ViewBinding(final PickCategoryActivity target, View source) {
        this.target = target;

        // Each required lookup fails fast with a message naming the field when the id is missing
        // from the layout or the view has the wrong type.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mRvMainCate = Utils.findRequiredViewAsType(source, R.id.main_cate, "field 'mRvMainCate'", RecyclerView.class);
        target.mRvBlock = Utils.findRequiredViewAsType(source, R.id.block, "field 'mRvBlock'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", OverNestedScrollView.class);
        target.mBlockContainer = Utils.findRequiredView(source, R.id.block_container, "field 'mBlockContainer'");
        view2 = Utils.findRequiredView(source, R.id.reset, "field 'mReset' and method 'onClickReset'");
        target.mReset = view2;
        // ButterKnife's debouncing listener drops a second click that arrives before the first is
        // handled, so a double tap runs reset once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickReset();
            }
        });
        view3 = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClickConfirm'");
        // The confirm view is looked up once as a plain View for the click listener, then cast to
        // TextView for the field.
        target.mConfirm = Utils.castView(view3, R.id.confirm, "field 'mConfirm'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }

    /**
     * These views are kept so unbind can detach the listeners it attached.
     */
    private View view2;
    private View view3;

    @Override
    @CallSuper
    public void unbind() {
        PickCategoryActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEmptyView = null;
        target.mRvMainCate = null;
        target.mRvBlock = null;
        target.mNestedScrollView = null;
        target.mBlockContainer = null;
        target.mReset = null;
        target.mConfirm = null;

        // Detaching the listeners drops the anonymous classes that hold a reference to the
        // activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }

    private PickCategoryActivity target;
}
