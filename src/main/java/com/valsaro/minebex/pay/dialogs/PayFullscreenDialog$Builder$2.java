/*
 * Click handler that dismisses the builder's dialog, so builder.dialog must be assigned before any
 * click.
 */
package com.valsaro.minebex.pay.dialogs;

import android.view.View;

public final class PayFullscreenDialog$Builder$2 implements View.OnClickListener {

    private PayFullscreenDialog.Builder builder;

    public PayFullscreenDialog$Builder$2(PayFullscreenDialog.Builder builder) {
        this.builder = builder;
    }


    @Override
    public final void onClick(View v) {
        builder.dialog.dismiss();
    }

}
