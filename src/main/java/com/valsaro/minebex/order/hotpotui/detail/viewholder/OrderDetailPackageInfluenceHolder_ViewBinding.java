/*
 * Assigns OrderDetailPackageInfluenceHolder's single title field from the inflated layout and
 * clears it again in unbind. The lookup fails with a message naming mTvTitile if the view is
 * missing. A second unbind throws IllegalStateException.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class OrderDetailPackageInfluenceHolder_ViewBinding implements Unbinder {
    private OrderDetailPackageInfluenceHolder target;

    @UiThread
    public OrderDetailPackageInfluenceHolder_ViewBinding(OrderDetailPackageInfluenceHolder target, View source) {
        this.target = target;

        target.mTvTitile = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'mTvTitile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailPackageInfluenceHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind hit the check above.
        this.target = null;
        target.mTvTitile = null;
    }
}
