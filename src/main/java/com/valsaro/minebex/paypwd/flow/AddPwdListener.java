package com.valsaro.minebex.paypwd.flow;

import androidx.annotation.NonNull;

import com.valsaro.minebex.paypwd.dialog.PayPwdDialog;
import com.valsaro.minebex.paypwd.model.VerifyPwdModel;

/**
 * Listens to the set-password dialog of the flow: a password set lets the payment go on with its
 * token, a dialog closed without one cancels.
 */
final class AddPwdListener implements PayPwdDialog.Listener {
    private final PayPwdFlow flow;

    AddPwdListener(PayPwdFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onVerifyResult(boolean success, String token) {
        if (flow.listener == null) {
            return;
        }
        if (success) {
            flow.listener.onVerified(token);
        } else {
            flow.listener.onCancel();
        }
    }

    @Override
    public void onPwdLocked(@NonNull VerifyPwdModel.LockData data) {
        flow.showLockedTip(data);
    }
}
