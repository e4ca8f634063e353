/*
 * Wires OverseaConfirmController's views and clicks to an inflated view hierarchy for ButterKnife.
 * The constructor looks up each required view by id, assigns it to the controller's fields, and
 * routes clicks on the modify and confirm labels to onModify and onConfirm. unbind reverses all of
 * this and may be called only once.
 */
package com.valsaro.minebex.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class OverseaConfirmController_ViewBinding implements Unbinder {
    private OverseaConfirmController target;
    /**
     * These are kept so unbind can detach the click listeners it set.
     */
    private View modifyView;
    private View confirmView;

    @UiThread
    public OverseaConfirmController_ViewBinding(final OverseaConfirmController target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", TextView.class);
        target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", TextView.class);
        target.warning_message = Utils.findRequiredViewAsType(source, R.id.warning_message, "field 'warning_message'", TextView.class);
        View onModify = Utils.findRequiredView(source, R.id.modify_title, "field 'modify_title' and method 'onModify'");
        // The same view serves as both the modify_title field and the click source, so it is found
        // once and then cast.
        target.modify_title = Utils.castView(onModify, R.id.modify_title, "field 'modify_title'", TextView.class);
        this.modifyView = onModify;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
        // onModify twice in a row.
        onModify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onModify();
            }
        });
        View onConfirm = Utils.findRequiredView(source, R.id.confirm_title, "field 'confirm_title' and method 'onConfirm'");
        target.confirm_title = Utils.castView(onConfirm, R.id.confirm_title, "field 'confirm_title'", TextView.class);
        this.confirmView = onConfirm;
        onConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OverseaConfirmController target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled first, which marks the binding as cleared before the fields are
        // released.
        this.target = null;
        target.title = null;
        target.name_title = null;
        target.name = null;
        target.card_title = null;
        target.card_number = null;
        target.warning_message = null;
        target.modify_title = null;
        target.confirm_title = null;
        // Removing the listeners stops the views from holding the controller through their click
        // closures.
        this.modifyView.setOnClickListener(null);
        this.modifyView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
