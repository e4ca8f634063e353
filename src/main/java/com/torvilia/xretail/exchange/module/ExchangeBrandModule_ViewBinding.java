/*
 * Connects ExchangeBrandModule's image and name fields to views found by id in a source view. Each
 * lookup fails if the view is missing or has the wrong class. unbind nulls both fields and throws
 * if it runs twice.
 */
package com.torvilia.xretail.exchange.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;

public class ExchangeBrandModule_ViewBinding implements Unbinder {
    private ExchangeBrandModule target;

    @UiThread
    public ExchangeBrandModule_ViewBinding(ExchangeBrandModule target, View source) {
        // The module is kept here so that unbind can clear its fields.
        this.target = target;

        target.mBrandImg = Utils.findRequiredViewAsType(source, R.id.brand_img, "field 'mBrandImg'", ImageView.class);
        target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExchangeBrandModule target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrandImg = null;
        target.mBrandName = null;
    }
}
