/*
 * Binds the list view and empty view of OrderListSearchResultActivity by id in the constructor;
 * unbind clears those fields and the target reference.
 */
package com.valsaro.minebex.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.views.EmptyView;

public class OrderListSearchResultActivity_ViewBinding implements Unbinder {
    private OrderListSearchResultActivity target;

    @UiThread
    public OrderListSearchResultActivity_ViewBinding(OrderListSearchResultActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the view is missing or of another type, naming the
        // field from the description string.
        target.mAutoLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.order_list_lv, "field 'mAutoLoadMoreListView'", AutoLoadMoreListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.order_list_empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListSearchResultActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one clears target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAutoLoadMoreListView = null;
        target.mEmptyView = null;
    }
}
