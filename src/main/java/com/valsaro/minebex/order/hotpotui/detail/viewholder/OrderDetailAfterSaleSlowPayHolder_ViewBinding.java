/*
 * Assigns OrderDetailAfterSaleSlowPayHolder's title and status fields from the inflated layout,
 * and clears them on unbind. Each lookup demands a view of the given id and type and reports the
 * field name if it is absent. After unbind the stored target is null, so any further unbind throws
 * IllegalStateException.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class OrderDetailAfterSaleSlowPayHolder_ViewBinding implements Unbinder {
    private OrderDetailAfterSaleSlowPayHolder target;

    @UiThread
    public OrderDetailAfterSaleSlowPayHolder_ViewBinding(OrderDetailAfterSaleSlowPayHolder target, View source) {
        this.target = target;

        // The string argument is the description used in the error if this view is missing.
        target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tvTextTitle'", TextView.class);
        target.tvTextStatus = Utils.findRequiredViewAsType(source, R.id.tv_text_status, "field 'tvTextStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailAfterSaleSlowPayHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTextTitle = null;
        target.tvTextStatus = null;
    }
}
