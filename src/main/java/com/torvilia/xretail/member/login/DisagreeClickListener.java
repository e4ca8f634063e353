/*
 * Disagree button of the privacy dialog: it closes the dialog and toasts that service needs
 * consent, without sending a code, so the user stays on the login screen.
 */
package com.torvilia.xretail.member.login;

import android.app.Dialog;
import android.view.View;

import com.dovar.dtoast.ToastUtil;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;

/**
 * 不同意按钮点击事件
 */
final class DisagreeClickListener implements CustomContentDialog.ButtonClickListener {
    private AbstractLoginActivity activity;

    DisagreeClickListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(Dialog dialog, View view) {
        dialog.dismiss();
        ToastUtil.showToast("若您不同意本隐私权政策，很遗憾我们无法为您提供服务。");
    }
}
