/*
 * Binder that assigns the status module's two text view fields from a root view and sets them to
 * null on unbind.
 */
package com.valsaro.minebex.expensepay.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

/**
 * Status Module Binding
 *
 */
public class ExpPayStatusModule_ViewBinding implements Unbinder {
    private ExpPayStatusModule target;

    @UiThread
    public ExpPayStatusModule_ViewBinding(ExpPayStatusModule target, View source) {
        this.target = target;

        // These are required lookups: a missing id or a view of another class throws, naming the
        // field.
        target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
        target.mStatusDesc = Utils.findRequiredViewAsType(source, R.id.status_desc, "field 'mStatusDesc'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ExpPayStatusModule target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        this.target = null;
        target.mStatusText = null;
        target.mStatusDesc = null;
    }
}
