/*
 * Connects a ForwardSettingTemplateContentViewBinder to its layout. title and rg_container are
 * looked up into the target's fields, and img_shili is looked up as a plain view whose clicks call
 * target.onViewClicked. The constructor keeps that view in shiliView so unbind can detach the
 * listener before clearing everything.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class ForwardSettingTemplateContentViewBinder_ViewBinding implements Unbinder {
    private ForwardSettingTemplateContentViewBinder target;

    /**
     * Held only so unbind can remove its click listener; the target has no field for this view.
     */
    private View shiliView;

    @UiThread
    public ForwardSettingTemplateContentViewBinder_ViewBinding(ForwardSettingTemplateContentViewBinder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_container, "field 'mRadioGroup'", RadioGroup.class);
        // Required like the fields; the quoted method name appears in the exception if img_shili
        // is missing.
        shiliView = Utils.findRequiredView(source, R.id.img_shili, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks until its posted reset runs on the main
        // thread, which drops repeats delivered in the same pass.
        shiliView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardSettingTemplateContentViewBinder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRadioGroup = null;

        // Removing the listener breaks the reference from the view back to the target held by the
        // anonymous class.
        shiliView.setOnClickListener(null);
        shiliView = null;
    }
}
