/*
 * Connects a ForwardSettingShareContentViewBinder to its layout by looking up share_title and
 * share_container as required views and storing them in the target. unbind clears both fields, and
 * a second unbind throws IllegalStateException.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class ForwardSettingShareContentViewBinder_ViewBinding implements Unbinder {
    private ForwardSettingShareContentViewBinder target;

    @UiThread
    public ForwardSettingShareContentViewBinder_ViewBinding(ForwardSettingShareContentViewBinder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'mTitle'", TextView.class);
        // The binder's constructor sets a checked-change listener on this field right after its
        // super call, so it must already be assigned at that point.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardSettingShareContentViewBinder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRadioGroup = null;
    }
}
