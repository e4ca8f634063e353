/*
 * Wires NormalAllPicQualifyVH's icon, title and target-arrow fields from source by id and type.
 * unbind nulls them and drops the holder reference. Each binding can be unbound once; a second
 * call throws.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class NormalAllPicQualifyVH_ViewBinding implements Unbinder {
    private NormalAllPicQualifyVH target;

    @UiThread
    public NormalAllPicQualifyVH_ViewBinding(NormalAllPicQualifyVH target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
        // quoted field text names the field in that error.
        target.brandInfoQualifyIcon = Utils.findRequiredViewAsType(source, R.id.brand_info_qualify_icon, "field 'brandInfoQualifyIcon'", ImageView.class);
        target.brandInfoQualifyTitle = Utils.findRequiredViewAsType(source, R.id.brand_info_qualify_title, "field 'brandInfoQualifyTitle'", TextView.class);
        target.brandInfoQualifyTarget = Utils.findRequiredViewAsType(source, R.id.brand_info_qualify_target, "field 'brandInfoQualifyTarget'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAllPicQualifyVH target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a repeat call
        // fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.brandInfoQualifyIcon = null;
        target.brandInfoQualifyTitle = null;
        target.brandInfoQualifyTarget = null;
    }
}
