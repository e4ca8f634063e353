/*
 * ButterKnife binding for DevNetEnvFragment: the constructor finds the cancel, save and confirm
 * views and forwards their clicks to the matching fragment methods, and unbind detaches them
 * again.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minebex.app.bbdevsdk.R;

public class DevNetEnvFragment_ViewBinding implements Unbinder {
    private DevNetEnvFragment target;

    private View devCancelView;
    private View devSaveView;
    private View devConfirmView;

    @UiThread
    public DevNetEnvFragment_ViewBinding(final DevNetEnvFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // method in that error.
        view = Utils.findRequiredView(source, R.id.dev_cancel, "method 'onDevCancelClicked'");
        devCancelView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDevCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_save, "method 'onDevSaveClicked'");
        devSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDevSaveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_confirm, "method 'onDevConfirmClicked'");
        devConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDevConfirmClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind fails here. Clearing the target first, then each listener and view,
        // stops the views from keeping the fragment alive.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        devCancelView.setOnClickListener(null);
        devCancelView = null;
        devSaveView.setOnClickListener(null);
        devSaveView = null;
        devConfirmView.setOnClickListener(null);
        devConfirmView = null;
    }
}
