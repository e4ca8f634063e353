/*
 * Wraps a platform dialog around a layout with a spinner and a message line; the message can be
 * given at construction or later and is hidden when empty.
 */
package com.valsaro.minebex.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valsaro.minebex.base.R;

/**
 * A small modal dialog with a spinner and an optional message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;
    private CharSequence message;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.ui_base_loading_dialog);
        setContentView(R.layout.ui_base_loading_dialog);
        messageView = (TextView) findViewById(R.id.loading_message);
        // Only outside touches are kept from cancelling; cancelable itself stays at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // The null check covers a layout without the message id; the text is still stored for
        // getMessage.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public CharSequence getMessage() {
        return message;
    }
}
