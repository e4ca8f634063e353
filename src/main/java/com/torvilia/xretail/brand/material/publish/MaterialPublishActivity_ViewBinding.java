/*
 * Connects MaterialPublishActivity's back icon and demo link fields to views in the inflated
 * layout, and clears them again on unbind.
 */
package com.torvilia.xretail.brand.material.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class MaterialPublishActivity_ViewBinding implements Unbinder {
    private MaterialPublishActivity target;

    @UiThread
    public MaterialPublishActivity_ViewBinding(MaterialPublishActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the layout lacks the view, so a missing id fails at bind time
        // rather than later.
        target.mIconBack = Utils.findRequiredView(source, R.id.go_back_black_icon, "field 'mIconBack'");
        target.tvDemoLink = Utils.findRequiredViewAsType(source, R.id.tv_demo_link, "field 'tvDemoLink'", TextView.class);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if {@code target} has already been unbound.
     */
    @CallSuper
    @Override
    public void unbind() {
        final MaterialPublishActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of silently repeating.
        this.target = null;

        target.mIconBack = null;
        target.tvDemoLink = null;
    }
}
