/*
 * Wires the order search title to its layout. The constructor looks up each required view by id in
 * the source view and casts it into the target's field. For the three buttons it also installs
 * debouncing click listeners that call the target's handlers. It keeps those three views so unbind
 * can strip their listeners and null every field it set; after that the binding cannot be used
 * again.
 */
package com.valsaro.minebex.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText;
import com.valsaro.minebex.corebusiness.R;

public class OrderSearchTitle_ViewBinding implements Unbinder {
    private OrderSearchTitle target;

    private View backClickView;
    private View cancelClickView;
    private View searchClickView;

    @UiThread
    public OrderSearchTitle_ViewBinding(final OrderSearchTitle target, View source) {
        this.target = target;

        // The description string is what ButterKnife reports if the id is missing from source; it
        // names the field and method that needed the view.
        View backView = butterknife.internal.Utils.findRequiredView(source, R.id.trade_search_top_bar_back, "field 'mTopBarBack' and method 'onBackClick'");
        target.mTopBarBack = butterknife.internal.Utils.castView(backView, R.id.trade_search_top_bar_back, "field 'mTopBarBack'", ImageView.class);
        backClickView = backView;
        // The debouncing listener filters rapid repeat clicks before calling doClick; the cancel
        // and search buttons use the same kind of listener.
        backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick();
            }
        });
        // The keyword box has no click handler, so it is only found and cast.
        target.searchKeyword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'searchKeyword'", AdvancedAutoEditText.class);
        View cancelView = butterknife.internal.Utils.findRequiredView(source, R.id.trade_search_top_bar_cancel, "field 'tradeSearchTopBarCancel' and method 'onCancelClick'");
        target.tradeSearchTopBarCancel = butterknife.internal.Utils.castView(cancelView, R.id.trade_search_top_bar_cancel, "field 'tradeSearchTopBarCancel'", TextView.class);
        cancelClickView = cancelView;
        cancelView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelClick();
            }
        });
        View searchView = butterknife.internal.Utils.findRequiredView(source, R.id.trade_search_top_bar_search, "field 'tradeSearchTopBarSearch' and method 'onSearchClick'");
        target.tradeSearchTopBarSearch = butterknife.internal.Utils.castView(searchView, R.id.trade_search_top_bar_search, "field 'tradeSearchTopBarSearch'", TextView.class);
        searchClickView = searchView;
        searchView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSearchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSearchTitle target = this.target;
        // A second unbind fails with this exception, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarBack = null;
        target.searchKeyword = null;
        target.tradeSearchTopBarCancel = null;
        target.tradeSearchTopBarSearch = null;

        // Removing the listeners stops the kept views from calling back into the released target.
        backClickView.setOnClickListener(null);
        backClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
