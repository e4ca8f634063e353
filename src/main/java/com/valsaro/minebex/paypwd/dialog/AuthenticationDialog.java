/*
 * Asks the user for a verification code and exchanges it for a token. Creating the view shows a
 * loading dialog and requests a code straight away. A send result starts a 60-second ResendTimer
 * that locks the resend text, and a fully entered PIN goes to the verify presenter. Verify success
 * stores the token and dismisses, and verify cancellation sets cancelled and dismisses. onDismiss
 * then calls exactly one of the two ResultListener methods, so callers learn the outcome only when
 * the dialog closes.
 */
package com.valsaro.minebex.paypwd.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torvilia.xretail.sdk.view.PinEntryEditText;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.paypwd.model.SendCodeModel;
import com.valsaro.minebex.paypwd.model.VerifyModel;
import com.valsaro.minebex.paypwd.present.SendCodePresent;
import com.valsaro.minebex.paypwd.present.VerifyCodePresent;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.LoadingDialog;

public class AuthenticationDialog extends DialogFragment implements SendCodePresent.SendCodeCallback, VerifyCodePresent.VerifyCodeCallback {

    private View closeView;
    private TextView descView;
    private TextView phoneView;
    private TextView sendView;
    PinEntryEditText pinEditText;
    /**
     * Assigned by the caller before showing; when it is null, dismissal reports nothing.
     */
    public ResultListener listener;
    SendCodePresent sendCodePresent;
    private VerifyCodePresent verifyCodePresent;
    /**
     * Stays null until onVerifySuccess. A dismissal through the close button therefore reports
     * null through onDismissedWithToken, not onDismissedWithoutToken.
     */
    private String token;
    /**
     * Set only by onVerifyCancelled; onDismiss uses it to choose which listener method to call.
     */
    private boolean cancelled;
    private LoadingDialog loadingDialog;
    private ResendTimer resendTimer;
    public AuthenticationDialog() {
        setStyle(STYLE_NO_TITLE, R.style.TradeDialogStyle);
        // Both presenters are built in the constructor with this dialog as their callback, so they
        // already exist when onCreateView fires the first code request.
        sendCodePresent = new SendCodePresent(this);
        verifyCodePresent = new VerifyCodePresent(this);
    }

    public static AuthenticationDialog newInstance() {
        Bundle bundle = new Bundle();
        AuthenticationDialog dialog = new AuthenticationDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // getDialog() and getWindow() may return null here; any exception is printed and the
            // window keeps its default size.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            int width = DensityUtils.getScreenWidth(getActivity());
            // The width is the smaller of 72% of the screen and 270 passed through dip2px. For
            // example, a 1080 px screen gives (int) 777.6 = 777, and with dip2px returning 810 the
            // dialog is 777 px wide.
            int maxWidth = (int) (width * 0.72);
            int pixelSize = DensityUtils.dip2px(getActivity(), 270.0F);
            getDialog().getWindow().setLayout(Math.min(maxWidth, pixelSize), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_paypwd_authentication, container, false);

        descView = view.findViewById(R.id.tv_desc);
        phoneView = view.findViewById(R.id.tv_phone);
        sendView = view.findViewById(R.id.tv_send);
        pinEditText = view.findViewById(R.id.authentication_edit_text);
        pinEditText.setOnPinEnteredListener(pinListener);
        closeView = view.findViewById(R.id.close);

        // When no user is logged in, the phone row is left as the layout defines it.
        if (AccountHelper.isLoggedIn()) {
            String phone = AccountHelper.getUser().mTelephone;
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(phone);
            } else {
                phoneView.setVisibility(View.GONE);
            }
        }

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showLoading();
                // The old PIN is cleared before a new code is requested, so a stale entry cannot
                // be verified against the fresh code.
                pinEditText.setText("");
                sendCodePresent.sendCode();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

        // The first code is requested automatically each time the view is created, with no tap
        // needed.
        showLoading();
        sendCodePresent.sendCode();

        return view;
    }

    /**
     * Reuses a loading dialog that is still showing instead of stacking a second one. Without an
     * activity it does nothing, and the field keeps its previous value.
     */
    final void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The spinner is closed before the listener runs, so it never outlives this dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (listener != null) {
            if (cancelled) {
                listener.onDismissedWithoutToken();
            } else {
                listener.onDismissedWithToken(token);
            }
        }
    }

    @Override
    public final void onSendCodeStarted() {
    }

    @Override
    public final void onSendCodeResult(SendCodeModel result) {

        // Cancels any running countdown so that two timers never write to sendView at once.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new ResendTimer();
        resendTimer.start();
        loadingDialog.dismiss();

        if (!TextUtils.isEmpty(result.mMessage)) {
            ToastUtil.showToast(result.mMessage);
        }
    }

    @Override
    public final void onSendCodeError(@Nullable String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(msg);
        }
        loadingDialog.dismiss();
    }

    @Override
    public final void onVerifyStarted() {

    }

    @Override
    public final void onVerifySuccess(VerifyModel model) {
        // The token is stored before dismiss(), because onDismiss reads it synchronously to report
        // it.
        token = model.mToken;
        loadingDialog.dismiss();
        dismiss();
    }

    @Override
    public final void onVerifyCancelled() {
        cancelled = true;
        loadingDialog.dismiss();
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown and unhooks both presenters, so that late ticks or results do not
        // reach a detached dialog.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (sendCodePresent != null) {
            sendCodePresent.detach();
        }
        if (verifyCodePresent != null) {
            verifyCodePresent.callback = null;
        }
    }

    private PinEntryEditText.OnPinEnteredListener pinListener = new PinEntryEditText.OnPinEnteredListener() {
        @Override
        public final void onPinEntered(CharSequence code) {
            showLoading();
            // The completed PIN is sent together with a fixed purpose string. showLoading blocks a
            // second spinner but not a second verify call.
            verifyCodePresent.verifyCode(code.toString(), "pwd_modify");
        }
    };

    public interface ResultListener {
        void onDismissedWithToken(String token);

        void onDismissedWithoutToken();
    }

    /**
     * An inner class, so dialog is simply the enclosing instance. It reaches sendView directly and
     * null-checks it on every update.
     */
    final class ResendTimer extends CountDownTimer {

        private AuthenticationDialog dialog;

        public ResendTimer() {
            // Runs for 60 000 ms in total with a tick every 1000 ms. sendView stays disabled until
            // onFinish re-enables it.
            super(60 * 1000, 1000);
            dialog = AuthenticationDialog.this;
        }

        @Override
        public final void onFinish() {
            if (dialog.sendView != null) {
                dialog.sendView.setEnabled(true);
                dialog.sendView.setText("重新获取");
            }
        }

        @Override
        public final void onTick(long left) {
            if (dialog.sendView != null) {
                dialog.sendView.setEnabled(false);
                // The remaining time is shown in whole seconds by integer division; for example,
                // 45 300 ms left shows 45.
                dialog.sendView.setText(left / 1000 + "s后重发");
            }
        }
    }
}
