/*
 * Looks up six views in a source view by resource id and stores them in the fields of a
 * ProductSkuDialogInfoArea, then nulls those fields on unbind. The constructor is marked for the
 * UI thread, and unbind can succeed only once per binding.
 */
package com.torvilia.xretail.sdk.dialog.sku;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.views.PriceTextView;

public final class ProductSkuDialogInfoArea_ViewBinding implements Unbinder {
    private ProductSkuDialogInfoArea target;

    @UiThread
    public ProductSkuDialogInfoArea_ViewBinding(ProductSkuDialogInfoArea target, View source) {
        this.target = target;

        // imgClose stays an untyped View, while the other five are cast. Any id missing from
        // source throws, and so does a view of the wrong type, so a layout change fails here at
        // construction.
        target.imgClose = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose'");
        target.ptvPrice1 = Utils.findRequiredViewAsType(source, R.id.ptv_price_1, "field 'ptvPrice1'", PriceTextView.class);
        target.ptvPrice2 = Utils.findRequiredViewAsType(source, R.id.ptv_price_2, "field 'ptvPrice2'", PriceTextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.ptvOriginPrice = Utils.findRequiredViewAsType(source, R.id.ptv_origin_price, "field 'ptvOriginPrice'", PriceTextView.class);
        target.mTvSelectedSkuInfo = Utils.findRequiredViewAsType(source, R.id.tv_select_sku_info, "field 'mTvSelectedSkuInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductSkuDialogInfoArea target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind hits the exception above
        // instead of running again.
        this.target = null;

        target.imgClose = null;
        target.ptvPrice1 = null;
        target.ptvPrice2 = null;
        target.tvLine = null;
        target.ptvOriginPrice = null;
        target.mTvSelectedSkuInfo = null;
    }
}
