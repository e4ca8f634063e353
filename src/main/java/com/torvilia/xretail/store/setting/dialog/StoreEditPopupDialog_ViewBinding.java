/*
 * Connects the title, content, cancel and action text views of a StoreEditPopupDialog to its
 * fields, and releases them on unbind. The dialog must be bound before it sets any text or click
 * handlers on these fields, and it can be unbound only once.
 */
package com.torvilia.xretail.store.setting.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class StoreEditPopupDialog_ViewBinding implements Unbinder {
    private StoreEditPopupDialog target;

    /**
     * Each id is looked up in the passed view, so that view must be the dialog's own content
     * containing all four ids. A missing one throws and stops the binding at that field.
     */
    @UiThread
    public StoreEditPopupDialog_ViewBinding(StoreEditPopupDialog storeEditPopupDialog, View view) {
        this.target = storeEditPopupDialog;
        storeEditPopupDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_dialog_title, "field 'mTvTitle'", TextView.class);
        storeEditPopupDialog.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_dialog_content, "field 'mTvContent'", TextView.class);
        storeEditPopupDialog.mTvCancel = Utils.findRequiredViewAsType(view, R.id.tv_dialog_cancel, "field 'mTvCancel'", TextView.class);
        storeEditPopupDialog.mTvAction = Utils.findRequiredViewAsType(view, R.id.tv_dialog_action, "field 'mTvAction'", TextView.class);
    }

    /**
     * The target is nulled before the fields, and a null target on entry throws
     * IllegalStateException. As a result, exactly one unbind per binding succeeds.
     */
    @Override
    public final void unbind() {
        StoreEditPopupDialog storeEditPopupDialog = this.target;
        if (storeEditPopupDialog != null) {
            this.target = null;
            storeEditPopupDialog.mTvTitle = null;
            storeEditPopupDialog.mTvContent = null;
            storeEditPopupDialog.mTvCancel = null;
            storeEditPopupDialog.mTvAction = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
