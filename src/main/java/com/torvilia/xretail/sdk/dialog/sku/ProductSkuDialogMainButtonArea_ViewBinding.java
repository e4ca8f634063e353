/*
 * Binds the title and description TextViews of a ProductSkuDialogMainButtonArea from a source view
 * by resource id, and nulls them on unbind. Each lookup throws if its id is missing or is not a
 * TextView. unbind clears the held target first, so a repeated call throws.
 */
package com.torvilia.xretail.sdk.dialog.sku;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.R;

public final class ProductSkuDialogMainButtonArea_ViewBinding implements Unbinder {
    private ProductSkuDialogMainButtonArea target;

    @UiThread
    public ProductSkuDialogMainButtonArea_ViewBinding(ProductSkuDialogMainButtonArea target, View source) {
        this.target = target;

        target.tvMainBtnTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_main_btn_title, "field 'tvMainBtnTitle'", TextView.class);
        target.tvMainBtnDesc = Utils.findRequiredViewAsType(source,
                R.id.tv_main_btn_desc, "field 'tvMainBtnDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductSkuDialogMainButtonArea target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMainBtnTitle = null;
        target.tvMainBtnDesc = null;
    }
}
