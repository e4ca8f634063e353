/*
 * Butter Knife style binding that looks up the two button rows in the given view and stores them
 * in the module's fields. unbind only drops the reference to the module.
 */
package com.torvilia.xretail.brand.detail.module;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

/**
 * Binds the rows of main and sub buttons of the product detail's button bar.
 */
public final class BrandDetailProductButtonModule_ViewBinding implements Unbinder {
    private BrandDetailProductButtonModule target;

    @UiThread
    public BrandDetailProductButtonModule_ViewBinding(BrandDetailProductButtonModule target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or is not a LinearLayout, and the
        // quoted field name goes into that error.
        target.mLLMainButtons = Utils.findRequiredViewAsType(source, R.id.ll_main_buttons, "field 'mLLMainButtons'", LinearLayout.class);
        target.mLLSubButtons = Utils.findRequiredViewAsType(source, R.id.ll_sub_buttons, "field 'mLLSubButtons'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
