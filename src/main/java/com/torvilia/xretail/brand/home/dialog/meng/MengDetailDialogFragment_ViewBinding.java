/*
 * Assigns the dialog's four bound view fields from views looked up by id in the inflated layout,
 * and clears them again on unbind. A missing view or a view of the wrong type makes the lookup
 * fail with the quoted field name. The stored target is nulled first, so a second unbind call
 * throws IllegalStateException.
 */
package com.torvilia.xretail.brand.home.dialog.meng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class MengDetailDialogFragment_ViewBinding implements Unbinder {
    private MengDetailDialogFragment target;

    @UiThread
    public MengDetailDialogFragment_ViewBinding(MengDetailDialogFragment target, View source) {
        this.target = target;

        // Each lookup is required, so the layout must contain all four ids with matching view
        // types.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMengIcon = Utils.findRequiredViewAsType(source, R.id.meng_icon, "field 'mMengIcon'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", AdvancedTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MengDetailDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mMengIcon = null;
        target.mContent = null;
        target.mBtnOk = null;
    }
}
