/*
 * Binds SubButton's icon and label views from its layout and nulls them on unbind, which may be
 * called once per instance.
 */
package com.torvilia.xretail.brand.detail.buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class SubButton_ViewBinding implements Unbinder {
    private SubButton target;

    @UiThread
    public SubButton_ViewBinding(SubButton target, View source) {
        this.target = target;
        // Throws at bind time if either id is missing or is not an ImageView or TextView, in that
        // order.
        target.imgSubBtn = Utils.findRequiredViewAsType(source, R.id.img_sub_btn, "field 'imgSubBtn'", ImageView.class);
        target.tvSubBtn = Utils.findRequiredViewAsType(source, R.id.tv_sub_btn, "field 'tvSubBtn'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SubButton target = this.target;
        // A repeat unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgSubBtn = null;
        target.tvSubBtn = null;
    }
}
