/*
 * Binder that assigns the product module's five view fields from a root view and sets them to null
 * on unbind.
 */
package com.valsaro.minebex.expensepay.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

/**
 * Product Module Binding
 *
 */
public class ExpPayProductModule_ViewBinding implements Unbinder {
    private ExpPayProductModule target;

    @UiThread
    public ExpPayProductModule_ViewBinding(ExpPayProductModule target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the requested class, and it names the field in the message.
        target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", ImageView.class);
        target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
        target.mProductSku = Utils.findRequiredViewAsType(source, R.id.product_sku, "field 'mProductSku'", TextView.class);
        target.mProductPriceDesc = Utils.findRequiredViewAsType(source, R.id.product_price_desc, "field 'mProductPriceDesc'", TextView.class);
        target.mTvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'mTvProductNum'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ExpPayProductModule target = this.target;
        // A second unbind throws, since the first one sets target to null before it clears the
        // fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        this.target = null;
        // Once the fields are cleared, renderData on the module would hit null views, so unbind
        // belongs after the module has finished rendering.
        target.mProductImg = null;
        target.mProductTitle = null;
        target.mProductSku = null;
        target.mProductPriceDesc = null;
        target.mTvProductNum = null;
    }
}
