/*
 * Shows a no-title dialog whose texts and single action depend on the type string in its
 * arguments: newInstance stores only the type, and newInstanceWithLock adds the server's title,
 * description and lock time in seconds. onCreateView reads these arguments once and wires the
 * action and close buttons, both of which dismiss the dialog. Every dismissal, by either button or
 * otherwise, reaches closeListener through onDismiss. Any type other than locked_pwd, including a
 * missing one, gets the bind-phone texts and action.
 */
package com.valsaro.minebex.paypwd.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.paypwd.flow.PayPwdFlow;

/**
 * Safety tip of the pay password. Type "bind_phone": the account needs a phone before a pay
 * password can be set, with a button to bind one. Type "locked_pwd": too many wrong passwords,
 * with the server's title and text, the lock time and a button to reset the password.
 */
public class PayPwdSafeTipDialog extends DialogFragment {

    public static final String TYPE_BIND_PHONE = "bind_phone";
    public static final String TYPE_LOCKED_PWD = "locked_pwd";

    /**
     * Set by the host after creating the dialog; it is a plain field, not an argument, so a
     * fragment recreated by the system starts with it null.
     */
    public OnCloseListener closeListener;

    public static PayPwdSafeTipDialog newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PayPwdSafeTipDialog dialog = new PayPwdSafeTipDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static PayPwdSafeTipDialog newInstanceWithLock(String type, String title, String desc, long lockTime) {
        PayPwdSafeTipDialog dialog = newInstance(type);
        // getArguments cannot be null here because newInstance has just set a bundle.
        dialog.getArguments().putString("title", title);
        dialog.getArguments().putString("desc", desc);
        dialog.getArguments().putLong("lock_time", lockTime);
        return dialog;
    }

    public PayPwdSafeTipDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TradePwdDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_paypwd_safe_tip_dialog, container, false);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView descView = view.findViewById(R.id.tv_desc);
        TextView actionView = view.findViewById(R.id.tv_action);
        Bundle args = getArguments();
        final String type = args != null ? args.getString("type") : null;
        if (TextUtils.equals(type, TYPE_LOCKED_PWD)) {
            String title = args.getString("title");
            String desc = args.getString("desc");
            // Rounds the seconds up to whole hours: 10800 gives 3, 3601 gives 2, and a missing or
            // zero lock time gives 0.
            long lockHours = (args.getLong("lock_time") + 3599) / 3600;
            // Server texts win; the built-in strings are used only when they are null or empty,
            // and only the description fallback shows the hour count.
            titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.paypwd_locked_title) : title);
            descView.setText(TextUtils.isEmpty(desc) ? getString(R.string.paypwd_locked_desc, lockHours) : desc);
            actionView.setText(R.string.paypwd_reset_pwd);
        } else {
            titleView.setText(R.string.paypwd_bind_phone_title);
            descView.setText(R.string.paypwd_bind_phone_desc);
            actionView.setText(R.string.paypwd_bind_phone_action);
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is final so the click handler sees the value chosen when the view was
                // built.
                if (TextUtils.equals(type, TYPE_LOCKED_PWD)) {
                    PayPwdFlow.openAuthentication(v.getContext());
                } else {
                    HBRouter.open(v.getContext(), HBRouter.URL_SCHEME + "://xr/member/bind_phone");
                }
                // Dismissing after navigating also runs onDismiss, so the close listener fires for
                // the action button as well as the close one.
                dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
