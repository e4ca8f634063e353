/*
 * Turns the balance-verification data of a trade alert into a chain of dialogs and reports the
 * outcome through Listener. handleVerifyLevel chooses one of three entry dialogs: binding a phone,
 * setting a password, or verifying a password. Setting a password first runs AuthenticationDialog
 * and then, with the token it returns, PayPwdDialog in add mode. Verification runs PayPwdDialog in
 * verify mode and passes its result or lock data on. All dialogs are shown on the FragmentManager
 * given to the constructor.
 */
package com.valsaro.minebex.paypwd.flow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.pay.model.TradeCreateResult;
import com.valsaro.minebex.paypwd.dialog.AuthenticationDialog;
import com.valsaro.minebex.paypwd.dialog.PayPwdDialog;
import com.valsaro.minebex.paypwd.dialog.PayPwdSafeTipDialog;
import com.valsaro.minebex.paypwd.model.VerifyPwdModel;
import com.valsaro.minebex.trade.pay.Alert;

public final class PayPwdFlow {

    public Listener listener;
    /**
     * Every dialog in the flow is shown on this manager, including dialogs opened from callbacks
     * after earlier ones close.
     */
    FragmentManager fragmentManager;

    public PayPwdFlow(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 无需余额校验时直接回调 onVerified(null)
     */
    public final void handleBalanceResult(Alert lastAlert) {
        // Nothing is handled when there is no alert, its data is not a TradeCreateResult, or it
        // has no verify data. The listener then gets onVerified(null) at once.
        boolean handled = false;
        TradeCreateResult.VerifyBalanceData verifyBalanceData = null;
        if (lastAlert != null
                && lastAlert.data instanceof TradeCreateResult
                && (verifyBalanceData = ((TradeCreateResult) lastAlert.data).mVerifyBalanceData) != null) {
            handled = handleVerifyLevel(verifyBalanceData.mType, verifyBalanceData.mLevel);
        }
        if (!handled && listener != null) {
            listener.onVerified(null);
        }
    }


    /**
     * @param type  验证类型
     * @param level 验证级别：未绑定手机、未设置密码或已设置密码
     * @return 是否处理该验证逻辑
     */
    public final boolean handleVerifyLevel(int type, int level) {
        // For the password type the method returns true even when the level matches none of the
        // three constants. In that case no dialog opens and handleBalanceResult makes no listener
        // call.
        if (type == TradeCreateResult.VerifyBalanceData.TYPE_PWD) {
            if (level == TradeCreateResult.VerifyBalanceData.LEVEL_NO_PHONE) {
                showBindPhone();
            } else if (level == TradeCreateResult.VerifyBalanceData.LEVEL_NO_PWD) {
                showSetPassword();
            } else if (level == TradeCreateResult.VerifyBalanceData.LEVEL_HAS_PWD) {
                showVerifyPassword();
            }
            return true;
        }
        return false;
    }

    public final void showBindPhone() {
        final PayPwdSafeTipDialog dialog = PayPwdSafeTipDialog.newInstance("bind_phone");
        // Closing the tip cancels the flow; the dialog has no other way back into it.
        dialog.closeListener = new PayPwdSafeTipDialog.OnCloseListener() {
            @Override
            public final void onClose() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        dialog.show(fragmentManager, "PayPwdSafeTipDialog_TYPE_BIND_PHONE");
    }

    private void showSetPassword() {
        final PayPwdFlow fragment = this;
        AuthenticationDialog authenticationDialog = AuthenticationDialog.newInstance();
        authenticationDialog.listener = new AuthenticationDialog.ResultListener() {
            @Override
            public final void onDismissedWithoutToken() {
                fragment.showBindPhone();
            }

            @Override
            public final void onDismissedWithToken(String token) {
                // A dismissal by the close button delivers a null token, which ends the flow with
                // onCancel.
                if (TextUtils.isEmpty(token)) {
                    fragment.listener.onCancel();
                } else {
                    PayPwdDialog dialog = PayPwdDialog.newInstance(PayPwdDialog.MODE_ADD_PWD, token);
                    dialog.listener = new AddPwdListener(fragment);
                    dialog.show(fragment.fragmentManager, "PayPwdDialog");
                }

            }
        };
        authenticationDialog.show(fragmentManager, "AuthenticationDialog");
    }

    private void showVerifyPassword() {
        final PayPwdFlow fragment = this;
        // No token is passed in verify mode; the token reported on success comes from the verify
        // result.
        PayPwdDialog dialog = PayPwdDialog.newInstance(PayPwdDialog.MODE_VERIFY_PWD, null);
        dialog.listener = new PayPwdDialog.Listener() {
            @Override
            public final void onVerifyResult(boolean success, String token) {
                // success mirrors the dialog's pwdSet flag, so closing the dialog without a
                // correct password reports onCancel.
                if (success) {
                    fragment.listener.onVerified(token);
                } else {
                    fragment.listener.onCancel();
                }
            }

            @Override
            public final void onPwdLocked(@NonNull VerifyPwdModel.LockData data) {
                // Lock data opens the lock tip on top of the verify dialog, which stays open.
                fragment.showLockedTip(data);
            }
        };
        dialog.show(fragmentManager, "PayPwdDialog");
    }

    public final void showLockedTip(VerifyPwdModel.LockData data) {
        PayPwdSafeTipDialog dialog = PayPwdSafeTipDialog.newInstanceWithLock(
                "locked_pwd", data.mTitle, data.mDesc, data.mLockTime);
        dialog.show(fragmentManager, "PayPwdSafeTipDialog_TYPE_LOCKED_PWD");
    }

    public static void openAuthentication(Context context) {
        Bundle bundle = new Bundle();
        // The route gets auto_send_code set to 1. The password dialog's forget link calls this
        // method.
        bundle.putInt("auto_send_code", 1);
        HBRouter.open(context, "minebex://bb/trade/authentication", bundle);
    }

    /**
     * onVerified(null) means no verification was needed; a non-null value is the token from a
     * completed set or verify step.
     */
    public interface Listener {
        void onCancel();

        void onVerified(@Nullable String token);
    }
}
