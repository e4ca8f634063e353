/*
 * Binds NormalAllPicServicesVH's single container field to the service_root_view LinearLayout in
 * source, and unbind clears it again. Each instance can be unbound only once.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public final class NormalAllPicServicesVH_ViewBinding implements Unbinder {
    private NormalAllPicServicesVH target;

    @UiThread
    public NormalAllPicServicesVH_ViewBinding(NormalAllPicServicesVH target, View source) {
        this.target = target;
        // Throws if service_root_view is absent from source or is not a LinearLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.service_root_view, "field 'container'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        NormalAllPicServicesVH target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.container = null;
    }
}
