/*
 * Binds the submit icon, label and area of a MaterialActivity to views found by id under a root
 * view, then nulls them on unbind; a repeated unbind throws because the stored target is already
 * null.
 */
package com.torvilia.xretail.brand.material;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class MaterialActivity_ViewBinding implements Unbinder {
    private MaterialActivity target;

    public MaterialActivity_ViewBinding(MaterialActivity materialActivity, View view) {
        this.target = materialActivity;
        materialActivity.submitIcon = Utils.findRequiredViewAsType(view, R.id.submit_icon, "field 'submitIcon'", ImageView.class);
        materialActivity.submitTv = Utils.findRequiredViewAsType(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        // The submit area must be a LinearLayout here, so the lookup throws if the layout gives
        // that id another view class.
        materialActivity.submitArea = Utils.findRequiredViewAsType(view, R.id.submit_area, "field 'submitArea'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MaterialActivity materialActivity = this.target;
        if (materialActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        materialActivity.submitIcon = null;
        materialActivity.submitTv = null;
        materialActivity.submitArea = null;
    }
}
