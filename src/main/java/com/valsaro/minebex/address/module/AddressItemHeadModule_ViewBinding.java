/*
 * Performs the ButterKnife binding that AddressItemHeadModule requests in its constructor. It
 * finds the input box, the clear and recognize buttons and their container in the inflated header,
 * and assigns them to the module's package-private fields. unbind clears those fields so the
 * module no longer points at the header views.
 */
package com.valsaro.minebex.address.module;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.corebusiness.R;

public class AddressItemHeadModule_ViewBinding implements Unbinder {
    private AddressItemHeadModule target;

    @UiThread
    public AddressItemHeadModule_ViewBinding(AddressItemHeadModule target, View source) {
        this.target = target;

        // Each lookup throws if the header layout lacks the id or the view has a different type.
        // For example, the recognize button must be an AdvancedTextView, not a plain TextView.
        target.mAddressInputEdit = Utils.findRequiredViewAsType(source, R.id.address_input_edit, "field 'mAddressInputEdit'", EditText.class);
        target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", TextView.class);
        target.mBtnSpot = Utils.findRequiredViewAsType(source, R.id.btn_spot, "field 'mBtnSpot'", AdvancedTextView.class);
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddressItemHeadModule target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressInputEdit = null;
        target.mBtnClear = null;
        target.mBtnSpot = null;
        target.mButtonContainer = null;
    }
}
