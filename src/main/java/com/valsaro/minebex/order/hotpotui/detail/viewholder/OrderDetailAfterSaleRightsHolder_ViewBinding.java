/*
 * Connects OrderDetailAfterSaleRightsHolder's two view fields to views inside its inflated layout,
 * and disconnects them again. The constructor looks up each view by id and expected type; a
 * missing or mismatched view fails with a message naming the field. unbind nulls the fields and
 * the stored target.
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

public class OrderDetailAfterSaleRightsHolder_ViewBinding implements Unbinder {
    private OrderDetailAfterSaleRightsHolder target;

    @UiThread
    public OrderDetailAfterSaleRightsHolder_ViewBinding(OrderDetailAfterSaleRightsHolder target, View source) {
        this.target = target;

        target.imgProtectionIcon = Utils.findRequiredViewAsType(source, R.id.img_protection_icon, "field 'imgProtectionIcon'", ImageView.class);
        target.tvProtectionContent = Utils.findRequiredViewAsType(source, R.id.tv_protection_content, "field 'tvProtectionContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailAfterSaleRightsHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding may be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgProtectionIcon = null;
        target.tvProtectionContent = null;
    }
}
