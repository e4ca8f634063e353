/*
 * Fills OrderDetailHeaderInfoHolder's icon and content fields from views in the given layout, and
 * nulls them in unbind. A missing required view fails the lookup with a message naming the field.
 * Clearing the target makes a repeated unbind throw IllegalStateException.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class OrderDetailHeaderInfoHolder_ViewBinding implements Unbinder {
    private OrderDetailHeaderInfoHolder target;

    @UiThread
    public OrderDetailHeaderInfoHolder_ViewBinding(OrderDetailHeaderInfoHolder target, View source) {
        this.target = target;

        // Lookups happen once, at bind time. The fields are assigned directly, which works because
        // they are package-private in the same package.
        target.headerInfoIcon = Utils.findRequiredViewAsType(source, R.id.header_info_icon, "field 'headerInfoIcon'", ImageView.class);
        target.headerInfoContent = Utils.findRequiredViewAsType(source, R.id.header_info_content, "field 'headerInfoContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailHeaderInfoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerInfoIcon = null;
        target.headerInfoContent = null;
    }
}
