/*
 * Wires the holder's @BindView fields to views found by id in a row view, and clears them again on
 * unbind. The constructor assigns all nine fields in one pass; unbind nulls them and drops its
 * reference to the holder, so it can succeed only once.
 */
package com.torvilia.xretail.exchange.edit.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.sdk.view.AutoEllipsizeTextView;
import com.makeramen.RoundedImageView;

public class ExchangeEditVH_ViewBinding implements Unbinder {
    private ExchangeEditVH target;

    @UiThread
    public ExchangeEditVH_ViewBinding(ExchangeEditVH target, View source) {
        this.target = target;

        // findRequiredViewAsType casts the found view to the field's type and throws when the id
        // is absent from source; the string names the field in that message.
        target.mProductSelect = Utils.findRequiredViewAsType(source, R.id.product_select, "field 'mProductSelect'", CheckBox.class);
        target.mProductImg =
                Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", RoundedImageView.class);
        target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", AutoEllipsizeTextView.class);
        target.mProductSku = Utils.findRequiredViewAsType(source, R.id.product_sku, "field 'mProductSku'", AutoEllipsizeTextView.class);
        target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
        target.mBtnLess = Utils.findRequiredViewAsType(source, R.id.btn_less, "field 'mBtnLess'", ImageView.class);
        target.mProductNum = Utils.findRequiredViewAsType(source, R.id.product_num, "field 'mProductNum'", TextView.class);
        target.mBtnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'mBtnPlus'", ImageView.class);
        target.mTotalProductNum = Utils.findRequiredViewAsType(source, R.id.total_product_num, "field 'mTotalProductNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeEditVH target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProductSelect = null;
        target.mProductImg = null;
        target.mProductTitle = null;
        target.mProductSku = null;
        target.mProductPrice = null;
        target.mBtnLess = null;
        target.mProductNum = null;
        target.mBtnPlus = null;
        target.mTotalProductNum = null;
    }
}
