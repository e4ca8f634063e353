/*
 * Binds MainButton's title, description and left-icon views from its inflated layout and releases
 * them on unbind. The class is not final, so the hierarchy can be extended.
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

public class MainButton_ViewBinding implements Unbinder {
    private MainButton target;

    @UiThread
    public MainButton_ViewBinding(MainButton target, View source) {
        this.target = target;
        // Each typed lookup throws with the quoted field name if the id is missing from the layout
        // or the view has a different class.
        target.tvMainBtnTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_btn_title, "field 'tvMainBtnTitle'", TextView.class);
        target.tvMainBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_main_btn_desc, "field 'tvMainBtnDesc'", TextView.class);
        target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MainButton target = this.target;
        // A null target means this binding was already unbound, and a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvMainBtnTitle = null;
        target.tvMainBtnDesc = null;
        target.mLeftIcon = null;
    }
}
