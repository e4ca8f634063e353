/*
 * Agree button of the privacy dialog: it closes the dialog and sends the SMS code for the number
 * captured when the dialog was built, resuming the paused flow.
 */
package com.torvilia.xretail.member.login;

import android.app.Dialog;
import android.view.View;

import com.torvilia.xretail.sdk.widget.CustomContentDialog;

/**
 * 同意按钮点击事件
 */
final class AgreeClickListener implements CustomContentDialog.ButtonClickListener {
    private AbstractLoginActivity activity;
    private String tel;

    AgreeClickListener(AbstractLoginActivity activity, String tel) {
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    public final void onClicked(Dialog dialog, View view) {
        dialog.dismiss();
        activity.sendCode(tel);
    }
}
