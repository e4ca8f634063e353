/*
 * Connects VerifyActivity's six view fields to views found by id in a source view, and clears them
 * again. The constructor fills each field with Utils.findRequiredViewAsType, which fails with a
 * message naming the field when the view is missing or of another type. unbind works only once.
 */
package com.valsaro.minebex.paypwd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.android.hbview.topbar.HBTopbar;
import com.torvilia.xretail.sdk.view.PinEntryEditText;
import com.valsaro.minebex.corebusiness.R;

public class VerifyActivity_ViewBinding implements Unbinder {
    private VerifyActivity target;

    @UiThread
    public VerifyActivity_ViewBinding(VerifyActivity target, View source) {
        this.target = target;
        target.mHBTopbar = Utils.findRequiredViewAsType(source, R.id.trade_patpwd_verify_topbar, "field 'mHBTopbar'", HBTopbar.class);
        target.mTvPhoneNo = Utils.findRequiredViewAsType(source, R.id.trade_patpwd_verify_tv_phone, "field 'mTvPhoneNo'", TextView.class);
        target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.trade_paypwd_verfiy_tv_update, "field 'mTvUpdate'", TextView.class);
        target.mPinEntryEditText = Utils.findRequiredViewAsType(source, R.id.trade_patpwd_verify_et_pin_entry, "field 'mPinEntryEditText'", PinEntryEditText.class);
        target.mTvSendAgain = Utils.findRequiredViewAsType(source, R.id.trade_patpwd_verify_tv_reset, "field 'mTvSendAgain'", TextView.class);
        target.mTvCountTime = Utils.findRequiredViewAsType(source, R.id.trade_patpwd_verify_tv_counttime, "field 'mTvCountTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyActivity target = this.target;
        // A second call finds target already null and throws, so the bindings are cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields so the activity is not held after
        // unbinding, and every bound field is then set to null.
        this.target = null;

        target.mHBTopbar = null;
        target.mTvPhoneNo = null;
        target.mTvUpdate = null;
        target.mPinEntryEditText = null;
        target.mTvSendAgain = null;
        target.mTvCountTime = null;
    }
}
