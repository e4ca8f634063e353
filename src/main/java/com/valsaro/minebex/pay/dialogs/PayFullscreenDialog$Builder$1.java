/*
 * Confirm click handler: it trims both inputs and passes them to the builder's listener, and does
 * nothing when no listener is set; it does not dismiss the dialog.
 */
package com.valsaro.minebex.pay.dialogs;

import android.view.View;

public final class PayFullscreenDialog$Builder$1 implements View.OnClickListener {

    private PayFullscreenDialog.Builder builder;

    public PayFullscreenDialog$Builder$1(PayFullscreenDialog.Builder builder) {
        this.builder = builder;
    }


    @Override
    public final void onClick(View v) {
        if (builder.listener != null) {
            // firstInput and secondInput must be assigned before a click that reaches this point.
            String idType = builder.firstInput.getText().toString().trim();
            String idNumber = builder.secondInput.getText().toString().trim();
            builder.listener.onConfirm(idType, idNumber);
        }
    }

}
