/*
 * Binds MaterialPublishFragment's confirm button, two switches and warning text to layout views,
 * and routes confirm clicks to onConfirm. unbind nulls those fields and detaches the click
 * listener, and calling it twice throws.
 */
package com.torvilia.xretail.brand.material.publish;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class MaterialPublishFragment_ViewBinding implements Unbinder {
    private MaterialPublishFragment target;
    private View confirmView;

    @UiThread
    public MaterialPublishFragment_ViewBinding(final MaterialPublishFragment target, View source) {
        this.target = target;
        // One lookup serves both the btnConfirm field and the click hook, so confirm_button must
        // exist and be a TextView, or binding throws.
        View confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(confirmButton, R.id.confirm_button, "field 'btnConfirm'", TextView.class);
        // Kept only so that unbind can remove the listener, which holds the fragment.
        this.confirmView = confirmButton;
        // The debouncing listener drops a second click that lands before the main thread's next
        // turn, so a quick double tap calls onConfirm only once.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onConfirm(view);
            }
        });
        target.mSwitchSelfSeen = Utils.findRequiredViewAsType(source, R.id.switch_self_seen, "field 'mSwitchSelfSeen'", Switch.class);
        target.mSwitchSyncPublish = Utils.findRequiredViewAsType(source, R.id.switch_sync_publish, "field 'mSwitchSyncPublish'", Switch.class);
        target.tvWarningInfo = Utils.findRequiredViewAsType(source, R.id.tv_warning_info, "field 'tvWarningInfo'", TextView.class);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if {@code target} has already been unbound.
     */
    @CallSuper
    @Override
    public void unbind() {
        final MaterialPublishFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnConfirm = null;
        target.mSwitchSelfSeen = null;
        target.mSwitchSyncPublish = null;
        target.tvWarningInfo = null;

        // Removing the listener breaks the view's reference to the fragment, so a view that
        // outlives the binding no longer calls into it.
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
