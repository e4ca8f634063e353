/*
 * Fills and clears the view fields of an AsExchangeDetailView. The constructor looks up each of
 * the five child views in the given source view by id and assigns it after checking it against the
 * expected type, and unbind sets those fields back to null. It keeps a single target reference,
 * and unbind clears that reference first so the same object can be unbound only once.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.corebusiness.R;

public class AsExchangeDetailView_ViewBinding implements Unbinder {
    private AsExchangeDetailView target;

    @UiThread
    public AsExchangeDetailView_ViewBinding(AsExchangeDetailView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has a
        // different type, so a layout that lacks any of these five ids fails here at bind time.
        target.mBrandIcon = Utils.findRequiredViewAsType(source, R.id.brand_icon, "field 'mBrandIcon'", ImageView.class);
        target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandName'", TextView.class);
        target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", LinearLayout.class);
        target.mTotalNumText = Utils.findRequiredViewAsType(source, R.id.total_num_text, "field 'mTotalNumText'", TextView.class);
        target.mBtnCheckList = Utils.findRequiredViewAsType(source, R.id.btn_check_list, "field 'mBtnCheckList'", AdvancedTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AsExchangeDetailView target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBrandIcon = null;
        target.mBrandName = null;
        target.mImageContainer = null;
        target.mTotalNumText = null;
        target.mBtnCheckList = null;
    }
}
