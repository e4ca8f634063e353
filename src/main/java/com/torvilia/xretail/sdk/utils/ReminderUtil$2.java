/*
 * Cancel-button handler that dismisses the shared reminder dialog and clears the static field,
 * which must be non-null when the button is clicked.
 */
package com.torvilia.xretail.sdk.utils;

import android.app.Dialog;
import android.view.View;

import com.torvilia.xretail.sdk.widget.CustomContentDialog;

public final class ReminderUtil$2 implements CustomContentDialog.ButtonClickListener {

    @Override
    public void onClicked(Dialog dialog, View view) {
        ReminderUtil.reminderDialog.dismiss();
        ReminderUtil.reminderDialog = null;
    }
}
