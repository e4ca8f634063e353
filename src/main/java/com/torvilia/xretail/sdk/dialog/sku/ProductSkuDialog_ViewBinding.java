/*
 * Binds four views of a ProductSkuDialog from a source view by resource id and nulls them on
 * unbind, which can succeed only once.
 */
package com.torvilia.xretail.sdk.dialog.sku;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.view.XRMaxHeightScrollView;
import com.makeramen.RoundedImageView;

public final class ProductSkuDialog_ViewBinding implements Unbinder {
    private ProductSkuDialog target;

    @UiThread
    public ProductSkuDialog_ViewBinding(ProductSkuDialog target, View source) {
        this.target = target;

        // llEmpty stays an untyped View, while the other three are cast. A missing id or a wrong
        // type throws while the binding is built.
        target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        // mLinearLayout is read from the fl_share_btn id, so that element must be a LinearLayout
        // or the cast check throws.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.fl_share_btn, "field 'mLinearLayout'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_sku_product, "field 'mImageView'", RoundedImageView.class);
        target.maxScroll = Utils.findRequiredViewAsType(source, R.id.sku_max_scroll, "field 'maxScroll'", XRMaxHeightScrollView.class);
    }

    @Override
    public void unbind() {
        ProductSkuDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.mLinearLayout = null;
        target.mImageView = null;
        target.maxScroll = null;
    }
}
