package com.valsaro.minebex.paypwd.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The six-box pay password entry of the pay password screens: the password entry of the base
 * views, with the listener, state and clear names these screens use.
 */
public class VerifyPasswordView extends com.valsaro.minebex.views.VerifyPasswordView {

    public VerifyPasswordView(Context context) {
        super(context);
    }

    public VerifyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputFinishListener(final InputFinishListener listener) {
        setOnInputFinishListener(listener == null ? null : new OnInputFinishListener() {
            @Override
            public void onInputFinish(String code) {
                listener.onInputFinish(code);
            }
        });
    }

    /** 0 normal, 1 error. */
    public void setState(int state) {
        if (state == 1) {
            showError();
        } else {
            showNormal();
        }
    }

    public void clear() {
        clearCode();
    }

    public interface InputFinishListener {
        void onInputFinish(String password);
    }
}
