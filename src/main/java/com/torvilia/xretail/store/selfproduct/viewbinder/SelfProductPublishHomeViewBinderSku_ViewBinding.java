/*
 * Wires the price and stock inputs of a SelfProductPublishHomeViewBinderSku row to its etPrice and
 * etStock fields, and clears both on unbind. The fields are usable only between construction and
 * the single permitted unbind.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class SelfProductPublishHomeViewBinderSku_ViewBinding implements Unbinder {
    private SelfProductPublishHomeViewBinderSku target;

    /**
     * Both ids must resolve to EditText views in the given view, or the constructor throws before
     * the row can be used.
     */
    @UiThread
    public SelfProductPublishHomeViewBinderSku_ViewBinding(SelfProductPublishHomeViewBinderSku selfProductPublishHomeViewBinderSku, View view) {
        this.target = selfProductPublishHomeViewBinderSku;
        selfProductPublishHomeViewBinderSku.etPrice = Utils.findRequiredViewAsType(view, R.id.et_price, "field 'etPrice'", EditText.class);
        selfProductPublishHomeViewBinderSku.etStock = Utils.findRequiredViewAsType(view, R.id.et_stock, "field 'etStock'", EditText.class);
    }

    /**
     * After this returns, etPrice and etStock are null on the target, so any later access to them
     * throws a NullPointerException. A second unbind throws IllegalStateException.
     */
    @Override
    public final void unbind() {
        SelfProductPublishHomeViewBinderSku selfProductPublishHomeViewBinderSku = this.target;
        if (selfProductPublishHomeViewBinderSku != null) {
            this.target = null;
            selfProductPublishHomeViewBinderSku.etPrice = null;
            selfProductPublishHomeViewBinderSku.etStock = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
