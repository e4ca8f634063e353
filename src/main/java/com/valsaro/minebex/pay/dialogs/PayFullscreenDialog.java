/*
 * A dialog whose constructor makes its window full-width, centered, padding-free and
 * transparent-backed. A Builder holds public fields that separate click listeners read. The
 * confirm listener passes the two trimmed inputs to an OnConfirmListener.
 */
package com.valsaro.minebex.pay.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsaro.minebex.pay.model.TradeCreateExtModel;

public final class PayFullscreenDialog extends Dialog {

    public PayFullscreenDialog(@NonNull Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        // Without a window, the theme's layout is left unchanged.
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // A transparent window background means only the content view's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER;
        // Full width together with zero decor padding makes the content span the whole screen
        // width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public static final class Builder {

        public Context context;
        public PayFullscreenDialog dialog;
        public TextView titleView;
        public TextView subtitleView;
        public EditText firstInput;
        public EditText secondInput;
        public TextView confirmButton;
        public TextView cancelButton;
        public TextView tipView;

        /**
         * While this is null, confirm clicks are ignored.
         */
        public OnConfirmListener listener;

        public TradeCreateExtModel extModel;

        public Builder(Context context) {
            this.context = context;
        }

    }

    public interface OnConfirmListener {
        void onConfirm(String idType, String idNumber);
    }

}
