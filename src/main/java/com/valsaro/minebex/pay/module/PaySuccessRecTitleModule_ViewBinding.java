/*
 * ButterKnife binding that finds the image and title views in the inflated source, assigns them to
 * the module's fields, and clears those fields on unbind.
 */
package com.valsaro.minebex.pay.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class PaySuccessRecTitleModule_ViewBinding implements Unbinder {
    private PaySuccessRecTitleModule target;

    @UiThread
    public PaySuccessRecTitleModule_ViewBinding(PaySuccessRecTitleModule target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view has the
        // wrong type, and the message names the field.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaySuccessRecTitleModule target = this.target;
        // Because target is set to null first, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTvTitle = null;
    }
}
